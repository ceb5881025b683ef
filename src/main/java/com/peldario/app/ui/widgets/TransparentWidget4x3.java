package com.peldario.app.ui.widgets;

/** The 4x3 transparent weather widget. */
public class TransparentWidget4x3 extends WeatherWidget4x3 implements WidgetExtras.Transparent {
}
