/*
 * Holds one pollutant row's code, label and displayed value; the dialog reference is only stored.
 */
package cn.drarito.weather.view.dialog;

final class AirQualityItem
{

    String code;
    String label;
    String value;
    final AirQualityDialog dialog;

    AirQualityItem(AirQualityDialog airqualitydialog)
    {
        super();
        dialog = airqualitydialog;
    }
}
