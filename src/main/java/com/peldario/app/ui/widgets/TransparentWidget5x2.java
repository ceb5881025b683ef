package com.peldario.app.ui.widgets;

/** The 5x2 transparent weather widget. */
public class TransparentWidget5x2 extends WeatherWidget5x2 implements WidgetExtras.Transparent {
}
