/*
 * Turns a layout colour name into the #AARRGGBB string that a note widget is drawn with; names
 * outside the listed cases get the blue value.
 */
package com.calratro.nortarel.fnote.common.util;

/**
 * Colour names saved for note widgets, as #AARRGGBB.
 */
public class ColorMatching {

    public String getWidgetColor(String layoutColor) {
        // Default for any name that matches no case; it is the same value as "blue".
        String checkedColor = "#bf508ee3";
        // A string switch on a null name throws NullPointerException, and matching is exact and
        // case-sensitive.
        switch (layoutColor) {
            // The solid colours share the alpha byte bf, which is 191 of 255, about 75% opaque.
            case "sky":
                checkedColor = "#bf77afd8";
                break;
            case "blue":
                checkedColor = "#bf508ee3";
                break;
            case "purpleLight":
                checkedColor = "#bf737ae6";
                break;
            case "green":
                checkedColor = "#bf00c28a";
                break;
            case "mint":
                checkedColor = "#bf00c7b1";
                break;
            case "red":
                checkedColor = "#bfdb4c3e";
                break;
            case "pink":
                checkedColor = "#bfee536b";
                break;
            case "orange":
                checkedColor = "#bffa6a38";
                break;
            case "yellow":
                checkedColor = "#bffede6f";
                break;
            case "purple":
                checkedColor = "#bf803479";
                break;
            // Alpha 00 makes the colour fully transparent, so its RGB part does not show.
            case "transparentWhite":
                checkedColor = "#00ffffff";
                break;
            case "transparentBlack":
                checkedColor = "#00ffffff";
                break;
        }
        return checkedColor;
    }
}
