package com.melveren.utils;

import android.text.Html;
import android.text.Spanned;

import com.melveren.models.ShareEvent;
import com.melveren.share.SharedMedium;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class ShareEventFormatter {

    /**
     * A helper method to take a list of SharedMediums and display them.
     *
     * @param mediums list of SharedMediums
     * @return HTML-formatted text listing the medium names
     */
    public static Spanned buildSharedVia(List<SharedMedium> mediums) {

        StringBuilder html = new StringBuilder();

        html.append("<div>");
        // An empty list yields only an empty div.
        for (SharedMedium medium : mediums) {

            html.append("<h3>");
            // Names are appended unescaped, so markup in a name is rendered as HTML.
            html.append(medium.getName());
            html.append("</h3>");
        }

        html.append("</div>");


        return Html.fromHtml(html.toString());
    }

    public static String getEndTime(ShareEvent share) {
        return DateUtils.formatTime(share.getDuration().getEndTime());
    }

    /**
     * Inactive shares report zero; an active share past its end time gives a negative count.
     */
    public static String getTimeRemaining(ShareEvent share) {
        int remaining = share.isActive() ?
                Seconds.secondsBetween(DateTime.now(), share.getDuration().getEndTime()).getSeconds() : 0;

        return DateUtils.formatSeconds(remaining);
    }
}
