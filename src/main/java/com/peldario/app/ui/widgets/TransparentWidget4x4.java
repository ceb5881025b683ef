package com.peldario.app.ui.widgets;

/** The 4x4 transparent weather widget. */
public class TransparentWidget4x4 extends WeatherWidget4x4 implements WidgetExtras.Transparent {
}
