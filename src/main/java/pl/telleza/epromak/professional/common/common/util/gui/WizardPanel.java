/*
 * Base class of wizard steps whose defaults describe a step with valid input, no own title, no
 * path option, Previous and Next and Cancel enabled, and Finish disabled. A subclass overrides
 * only what differs, and only getErrorMessage is required.
 */
package pl.telleza.epromak.professional.common.common.util.gui;

import javax.swing.JPanel;

/**
 * One step of the wizard dialog (WizardDialog). The dialog asks the current step whether its input
 * is valid before moving on, reads the step title and the button states from it, and tells every
 * step when the wizard ends. The first step also chooses the path through the wizard with one of
 * four options.
 */
public abstract class WizardPanel extends JPanel {

    /**
     * Input of this step; the dialog stays on the step while this returns false.
     */
    public boolean isInputValid() {
        // Valid by default, so steps without input never block the wizard.
        return true;
    }

    /**
     * Message shown when isInputValid returns false.
     */
    public abstract String getErrorMessage();

    /**
     * Called after the error message was shown, so the step can point at the wrong field.
     */
    public void onInvalidInput() {
    }

    /**
     * Title shown above the step, or null to keep the title of an earlier step.
     */
    public String getStepTitle() {
        // Null by default, so the title of an earlier step stays.
        return null;
    }

    /**
     * Path options of the first step: orders table, transactions table, basic quotes table and
     * extended quotes table.
     */
    public boolean isFirstOption() {
        // All four options are false by default, so a step that overrides none of them selects no
        // path.
        return false;
    }

    public boolean isSecondOption() {
        return false;
    }

    public boolean isThirdOption() {
        return false;
    }

    public boolean isFourthOption() {
        return false;
    }

    /**
     * Previous is enabled by default.
     */
    public boolean isPrevEnabled() {
        return true;
    }

    /**
     * Next is enabled by default.
     */
    public boolean isNextEnabled() {
        return true;
    }

    /**
     * Finishing is allowed on the last step; other steps may allow it earlier.
     */
    public boolean isFinishEnabled() {
        // Finish is disabled by default, so a step must override this to allow finishing.
        return false;
    }

    /**
     * Cancel is enabled by default.
     */
    public boolean isCancelEnabled() {
        return true;
    }

    /**
     * Called for every step when the wizard is finished or cancelled.
     */
    public void release() {
    }
}
