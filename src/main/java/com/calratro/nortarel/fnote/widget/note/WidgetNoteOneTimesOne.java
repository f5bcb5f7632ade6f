/*
 * Draws home-screen widgets that each show one note's title and open that note when tapped. Two
 * SharedPreferences files are keyed by the widget id as a string: "widget" holds the note id and
 * "widgetColor" holds the colour name. onUpdate reads both for each id, sets the background
 * through ColorMatching, loads the title through contentsDAO, picks the text colour and attaches a
 * click intent to WidgetNote. onDeleted removes both entries for each deleted id.
 */
package com.calratro.nortarel.fnote.widget.note;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import com.calratro.nortarel.fnote.R;
import com.calratro.nortarel.fnote.common.util.ColorMatching;
import com.calratro.nortarel.fnote.database.BasicDB;
import com.calratro.nortarel.fnote.selectone.WidgetNote;

public class WidgetNoteOneTimesOne extends AppWidgetProvider {
    private BasicDB basicDB;
    private SharedPreferences pref;
    private SharedPreferences prefWidgetColor;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        basicDB = new BasicDB(context);
        pref = context.getSharedPreferences("widget", Context.MODE_PRIVATE);
        prefWidgetColor = context.getSharedPreferences("widgetColor", Context.MODE_PRIVATE);

        for (int i = 0; i < appWidgetIds.length; i++) {
            // 위젯 색상 설정
            String color = prefWidgetColor.getString(Integer.toString(appWidgetIds[i]), "#bf508ee3");

            RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_note_one_one);
            widgetView.setInt(R.id.note_onebyone, "setBackgroundColor", Color.parseColor(new ColorMatching().getWidgetColor(color)));
            // A widget with no stored note id looks up the title for id 0.
            widgetView.setTextViewText(R.id.widgetTitle, basicDB.contentsDAO.contentsTitle(pref.getInt(Integer.toString(appWidgetIds[i]), 0)));

            // Every colour except transparentBlack gets #fafafa text. The inner branch gives
            // transparentWhite the same #fafafa as the solid colours, and only transparentBlack
            // gets #000000.
            if (!color.equals("transparentWhite") && !color.equals("transparentBlack"))
                widgetView.setTextColor(R.id.widgetTitle, Color.parseColor("#fafafa"));
            else {
                if (color.equals("transparentWhite"))
                    widgetView.setTextColor(R.id.widgetTitle, Color.parseColor("#fafafa"));
                else if (color.equals("transparentBlack"))
                    widgetView.setTextColor(R.id.widgetTitle, Color.parseColor("#000000"));
            }

            Intent launchActivity = new Intent(context, WidgetNote.class);
            launchActivity.putExtra("contents_id", Integer.toString(pref.getInt(Integer.toString(appWidgetIds[i]), 0)));
            launchActivity.putExtra("widgetId", appWidgetIds[i]);
            // Intents that differ only in extras count as equal for PendingIntent matching.
            // Putting the intent's own URI into its data makes each widget's intent distinct, even
            // though every one uses request code 0.
            launchActivity.setData(Uri.parse(launchActivity.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent pending = PendingIntent.getActivity(context, 0, launchActivity, 0);
            widgetView.setOnClickPendingIntent(R.id.note_onebyone, pending);
            appWidgetManager.updateAppWidget(appWidgetIds[i], widgetView);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        SharedPreferences prefWidget = context.getSharedPreferences("widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorWidget = prefWidget.edit();
        SharedPreferences prefWidgetColor = context.getSharedPreferences("widgetColor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorWidgetColor = prefWidgetColor.edit();

        for (int i = 0; i < appWidgetIds.length; i++) {
            // apply is called on every loop pass; each call queues an asynchronous write of the
            // edits made so far.
            editorWidget.remove(Integer.toString(appWidgetIds[i]));
            editorWidget.apply();
            editorWidgetColor.remove(Integer.toString(appWidgetIds[i]));
            editorWidgetColor.apply();
        }
    }
}
