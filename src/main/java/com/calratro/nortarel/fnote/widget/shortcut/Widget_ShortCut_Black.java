/*
 * Builds the same shortcut widget as Widget_ShortCut but inflates the black layout. The same four
 * button ids are bound to the plain loading screen, the loading screen with a "widget" extra of
 * "search" or "favorites", and the write screen, and the result is applied to all given widget
 * ids.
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

public class Widget_ShortCut_Black extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_shortcut_black);

        // Go to main
        Intent intent_go_main = new Intent(context, Activity_Loading.class);
        // These intents match the ones Widget_ShortCut builds in component, data, request code and
        // flags, so both providers get the same PendingIntent tokens from the system.
        PendingIntent pendingIntent_go_main = PendingIntent.getActivity(context, 0, intent_go_main, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_main, pendingIntent_go_main);

        // Go to search
        Intent intent_go_search = new Intent(context, Activity_Loading.class);
        intent_go_search.putExtra("widget", "search");
        // Extras alone would not tell this intent apart from the main one. Its URI form, extra
        // included, becomes the data so that it gets its own PendingIntent.
        intent_go_search.setData(Uri.parse(intent_go_search.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntent_go_search = PendingIntent.getActivity(context, 0, intent_go_search, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_search, pendingIntent_go_search);

        // Go to favorites
        Intent intent_go_favorites = new Intent(context, Activity_Loading.class);
        intent_go_favorites.putExtra("widget", "favorites");
        intent_go_favorites.setData(Uri.parse(intent_go_favorites.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntent_go_favorites = PendingIntent.getActivity(context, 0, intent_go_favorites, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_favorites, pendingIntent_go_favorites);

        // Go to Widget_Write
        Intent intent_go_write = new Intent(context, Widget_Write.class);
        PendingIntent pendingIntent_go_write = PendingIntent.getActivity(context, 0, intent_go_write, 0);
        rv.setOnClickPendingIntent(R.id.widget_go_write, pendingIntent_go_write);


        // Every instance of the black widget receives this one layout.
        appWidgetManager.updateAppWidget(appWidgetIds, rv);
    }
}
