/*
 * Sets up the custom title pane of a detached Lite window: its buttons, a double-click listener
 * and a right-click popup menu. installTitlePaneButtons is the entry point and does nothing for
 * windows that are not detached. The maximize and restore controls created here are later looked
 * up by name or label by MaximizeClickListener, MaximizeMenuAction and RestoreMenuAction, which
 * switch them between the two states.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.lite.actions.HelpAction;
import pl.telleza.epromak.professional.client.lite.actions.PinWindowAction;
import pl.telleza.epromak.professional.client.lite.actions.TitleButtonAction;
import pl.telleza.epromak.professional.client.lite.config.WindowAction;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.I18n;

public class TitlePaneInstaller {

    /**
     * Tworzy przycisk pomocy, przypinania, ustawień w okienku Epm Professional Client.
     */
    public void installTitlePaneButtons(BaseFrame frame,
                                         AppletFrameManager appletFrameManager) {
        // Attached windows get no custom title pane at all.
        if (appletFrameManager.getSettings().isDetached()) {
            // A session-time table in the first slot gets only the toolbar buttons. When the table
            // array or its first entry is null, the full set below is built instead; a non-null
            // first entry must be a ColumnConfigTable or the cast fails.
            if (frame.getTablesEpm() != null &&
                    frame.getTablesEpm()[0] != null &&
                    TableKind.SESSION_TIME_TABLE.equals(((ColumnConfigTable) frame.getTablesEpm()[0]).getTableType())) {
                showToolbarButtonsOnly(frame);
            } else {
                frame.createAttachTitlePaneHelpButtonLite(I18n.getMessage("LiteMsgProperiesEnum.helpButton"),
                        "help.png", "help_over.png",
                        new HelpAction(appletFrameManager));
                frame.createAttachTitlePaneButtonLite(I18n.getMessage("LiteMsgProperiesEnum.pinButton"), "odepnij.png", "odepnij_over.png",
                        new PinWindowAction(appletFrameManager));
                frame.createAttachTitlePaneButtonLite(I18n.getMessage("EpmProfessionalFrame.settings"), "sub_menus_btn.png", "sub_menus_pressed_btn.png",
                        new TitleButtonAction(appletFrameManager, WindowAction.SETTINGS));

                frame.createAttachTitlePaneButtonLite(I18n.getMessage("MainMenuBar.minimalize"), "minimalize_btn.png", "minimalize_pressed_btn.png",
                        new TitleButtonAction(appletFrameManager, WindowAction.MINIMALIZE));
                // The maximize and restore buttons are registered under the WindowAction names, so
                // getButtonFromTitlePane and setButtonFromTitlePaneVisibility can find them later.
                frame.createAttachTitlePaneButtonLite(I18n.getMessage("MainMenuBar.maximize"), "maximalize_btn.png", "maximalize_pressed_btn.png",
                        new TitleButtonAction(appletFrameManager, WindowAction.MAXIMALIZE, frame), WindowAction.MAXIMALIZE.name());
                frame.createAttachTitlePaneButtonLite(I18n.getMessage("MainMenuBar.restoreSize"), "maximalize_btn_2.png", "maximalize_pressed_btn_2.png",
                        new TitleButtonAction(appletFrameManager, WindowAction.NORMALIZE, frame), WindowAction.NORMALIZE.name());

                frame.createAttachTitlePaneButtonLite(I18n.getMessage("MainMenuBar.close"), "close_btn.png", "close_pressed_btn.png",
                        new TitleButtonAction(appletFrameManager, WindowAction.CLOSE));
                //dwuklik na tytule
                frame.getTitlePane().addMouseListener(new MaximizeClickListener(frame, appletFrameManager));
                //domyslnie ukrywam.
                frame.setButtonFromTitlePaneVisibility(WindowAction.NORMALIZE.name(), false);
                // utworzenie menu przy prawym przycisku myszy
                buildPopupMenu(appletFrameManager, frame);
            }
        }
    }

    public void showToolbarButtonsOnly(BaseFrame frame) {
        // Delegates entirely to the frame; no listeners or popup menu are installed on this path.
        frame.showOnlyToolbarTitlePaneButtonLite();
    }

    /**
     * Metoda konstruująca enu które, pokazuję sie po kliknięciu prawym przyciskiem na tytule okna frame'a.
     */
    private void buildPopupMenu(final AppletFrameManager appletFrameManager, final BaseFrame frame) {
        frame.getTitlePane().getComponents();
        // usunięcie wszystkich JMenuItem i JSeparator z popup menu na TitlePane
        for (Component cp : frame.getTitlePane().getComponentPopupMenu().getComponents()) {
            if (cp instanceof JMenuItem || cp instanceof JSeparator) {
                frame.getTitlePane().getComponentPopupMenu().remove(cp);
            }
        }

        // Restore starts disabled because the window starts at normal size; MaximizeMenuAction and
        // MaximizeClickListener enable it by its label.
        final JMenuItem restoreButton = new JMenuItem(I18n.getMessage("BuiltInLoginProvider.restore"));
        restoreButton.setEnabled(false);
        // Move and size stay disabled and get no listeners.
        final JMenuItem moveButton = new JMenuItem(I18n.getMessage("BuiltInLoginProvider.move"));
        moveButton.setEnabled(false);
        final JMenuItem sizeButton = new JMenuItem(I18n.getMessage("BuiltInLoginProvider.size"));
        sizeButton.setEnabled(false);
        final JMenuItem minimizeButton = new JMenuItem(I18n.getMessage("BuiltInLoginProvider.minimize"));
        final JMenuItem maximizeButton = new JMenuItem(I18n.getMessage("BuiltInLoginProvider.maximize"));
        final JSeparator separator = new JSeparator();
        final JMenuItem closeButton = new JMenuItem(I18n.getMessage("BuiltInLoginProvider.close"));
        // Each item gets its own handler instance sharing the same manager and frame; the maximize
        // and restore items later enable and disable each other by label.
        maximizeButton.addActionListener(new MaximizeMenuAction(appletFrameManager, frame));
        minimizeButton.addActionListener(new MinimizeMenuAction(appletFrameManager));
        closeButton.addActionListener(new CloseMenuAction(appletFrameManager));
        restoreButton.addActionListener(new RestoreMenuAction(frame, appletFrameManager));

        // Items appear in the order they are added, with the separator setting close apart from
        // the rest.
        frame.getTitlePane().getComponentPopupMenu().add(restoreButton);
        frame.getTitlePane().getComponentPopupMenu().add(moveButton);
        frame.getTitlePane().getComponentPopupMenu().add(sizeButton);
        frame.getTitlePane().getComponentPopupMenu().add(minimizeButton);
        frame.getTitlePane().getComponentPopupMenu().add(maximizeButton);
        frame.getTitlePane().getComponentPopupMenu().add(separator);
        frame.getTitlePane().getComponentPopupMenu().add(closeButton);
    }
}
