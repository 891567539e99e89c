package com.melnovio.dida.listener;

import android.widget.TextView;

/**
 * Row actions of the "my games" list (FragementGameAdapt), handled by FragementSpeed.
 */
public interface ClickListener {
    /** The zone label of row pos was tapped; zonePos is the zone it shows. */
    void onclick(TextView tvZone, int zonePos, TextView tvUpdata, int pos);

    /** Accelerate row pos in the zone named zone. */
    void gotoSpeed(int pos, String zone);

    /** Update the game of row pos for the zone named zone. */
    void gotoUpdata(int pos, String zone);
}
