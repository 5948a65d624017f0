/*
 * Callback interface that hands a single int value to onValue.
 */
package com.solsario.fncharts;

interface IntegerCallback {
  void onValue(int value);
}
