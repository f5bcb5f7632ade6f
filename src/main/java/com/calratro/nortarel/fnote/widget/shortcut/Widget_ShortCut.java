/*
 * Builds the click targets of a shortcut home-screen widget: on each update it inflates one
 * RemoteViews layout, binds four button ids to PendingIntents and pushes that layout to every
 * widget id passed in. Three buttons open Activity_Loading, two of them with a "widget" extra of
 * "search" or "favorites", and the fourth opens Widget_Write directly.
 */
package com.calratro.nortarel.fnote.widget.shortcut;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.main.Activity_Loading;
import com.calratro.nortarel.fnote.widget.shortcut.write.Widget_Write;

public class Widget_ShortCut extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_shortcut);

        // Go to main
        Intent intent_go_main = new Intent(context, Activity_Loading.class);
        PendingIntent pendingIntent_go_main = PendingIntent.getActivity(context, 0, intent_go_main, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_main, pendingIntent_go_main);

        // Go to search
        Intent intent_go_search = new Intent(context, Activity_Loading.class);
        intent_go_search.putExtra("widget", "search");
        // The system ignores extras when it matches PendingIntents, so with request code 0 this
        // intent would equal the plain main one and get back its PendingIntent without the extra.
        // Copying the intent's URI form, extra included, into the data makes it distinct.
        intent_go_search.setData(Uri.parse(intent_go_search.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntent_go_search = PendingIntent.getActivity(context, 0, intent_go_search, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_search, pendingIntent_go_search);

        // Go to favorites
        Intent intent_go_favorites = new Intent(context, Activity_Loading.class);
        intent_go_favorites.putExtra("widget", "favorites");
        // The "favorites" extra goes into the data the same way, keeping this PendingIntent apart
        // from the main and search ones.
        intent_go_favorites.setData(Uri.parse(intent_go_favorites.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntent_go_favorites = PendingIntent.getActivity(context, 0, intent_go_favorites, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_favorites, pendingIntent_go_favorites);

        // Go to Widget_Write
        Intent intent_go_write = new Intent(context, Widget_Write.class);
        PendingIntent pendingIntent_go_write = PendingIntent.getActivity(context, 0, intent_go_write, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_write, pendingIntent_go_write);

        // The same views go to every id in the array, so all placed instances of this widget look
        // and behave alike.
        appWidgetManager.updateAppWidget(appWidgetIds, rv);
    }
}
