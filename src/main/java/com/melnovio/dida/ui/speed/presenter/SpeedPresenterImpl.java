/*
 * Declares no methods, so implementing it requires nothing at all.
 */
package com.melnovio.dida.ui.speed.presenter;

public interface SpeedPresenterImpl {
}
