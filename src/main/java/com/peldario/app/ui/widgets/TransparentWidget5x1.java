package com.peldario.app.ui.widgets;

/** The 5x1 transparent weather widget. */
public class TransparentWidget5x1 extends WeatherWidget5x1 implements WidgetExtras.Transparent {
}
