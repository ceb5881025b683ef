package com.peldario.app.ui.widgets;

/** The 5x3 transparent weather widget. */
public class TransparentWidget5x3 extends WeatherWidget5x3 implements WidgetExtras.Transparent {
}
