/*
 * Callback interface that receives a single int value through onAction.
 */
package com.solsario.fncharts;

interface IntegerAction {
  void onAction(int value);
}
