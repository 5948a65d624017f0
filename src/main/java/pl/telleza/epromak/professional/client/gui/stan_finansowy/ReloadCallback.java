/*
 * Lifecycle callback from `OpenSettingsAction` that calls `focusSelected` on the action's
 * `FundsController` on completion.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import pl.telleza.epromak.professional.common.common.util.NoopLifecycle;

class ReloadCallback extends NoopLifecycle {
  final OpenSettingsAction action;

  ReloadCallback(OpenSettingsAction action) {
    super();
    this.action = action;
  }

  @Override
  public void onComplete() {
    ((FundsController) action.controller).focusSelected();
  }
}
