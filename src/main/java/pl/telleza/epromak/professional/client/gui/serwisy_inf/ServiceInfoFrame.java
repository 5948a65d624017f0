/*
 * A form window that hosts a SerwisInfoView panel and passes model callbacks on to that panel's
 * message area. The lifecycle hooks beginAction, update, endAction, onModelAdded and
 * onModelRemoved each cast their argument to ServiceInfoModel and forward it to an onKomunikat
 * handler, which fills or filters the panel's two tables. Settings go through loadProperties and
 * buildProperties, which combine the window bounds with the message panel's own saved state. A
 * font button is inserted into the title bar and styled at construction; the frame attaches no
 * action to it and exposes it through getFontButton.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuTableModel;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.util.Logf;

public class ServiceInfoFrame extends AbstractFormWindow
{
  private static final Logf LOG = new Logf(ServiceInfoFrame.class);

  private final JButton fontButton = new JButton();
  private Icon fontIcon;
  private Icon fontPressedIcon;
  /**
   * Subfolder under /icons used to build both font-button icon paths, read once per instance from
   * the chart styles.
   */
  private String iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "");

  public ServiceInfoFrame(long id, int position, String name, Properties properties, boolean iconifiable)
  {
    super(id, position, name, properties, iconifiable, false);
    setMaximizable(true);
    setMinimumSize(new Dimension(100, 330));
    setRefreshable(false);
    fontIcon = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/font_btn.png");
    fontPressedIcon = IconCache.getInstance().getIcon("/icons/" + iconsFolder + "/font_pressed_btn.png");

    //Wstawia przycisk do paska
    getTitlePane().add(fontButton, 3);

    // Must run after both icons are loaded above, because initFontButton copies the icon fields
    // into the button's states and would otherwise set null icons.
    initFontButton();
    getToolbarButton().setVisible(false);
  }

  /**
   * The button starts selected, so the selected icon is what normally shows, and the rollover and
   * pressed states switch to the pressed icon; the -2 top inset moves the icon up inside the 27x20
   * button.
   */
  private void initFontButton()
  {
    fontButton.setContentAreaFilled(false);
    fontButton.setBorderPainted(false);
    fontButton.setRolloverIcon(fontPressedIcon);
    fontButton.setPressedIcon(fontPressedIcon);
    fontButton.setSelectedIcon(fontIcon);
    fontButton.setRolloverSelectedIcon(fontPressedIcon);
    fontButton.setRolloverEnabled(true);
    fontButton.setIcon(fontIcon);
    fontButton.setFocusPainted(false);
    fontButton.setSelected(true);
    fontButton.setPreferredSize(new Dimension(27, 20));
    fontButton.setMargin(new Insets(-2, 0, 0, 0));
    fontButton.setVisible(true);
    // Add help tip
    fontButton.setToolTipText(I18n.getMessage("EpmProfessionalFrame.changeFont"));
  }


  @Override
  public void loadProperties(Properties settings)
  {
    // Bounds are restored first, and then the message panel reads its own keys from the same
    // Properties object.
    restoreBounds(settings);
    ((SerwisInfoView) getPanel()).getKomunikatyPanel().restoreState(settings);
  }

  @Override
  public Properties buildProperties()
  {
    // A fresh Properties receives the frame state under the "SerwisInformacyjny" name, and then
    // the message panel adds its own keys, so loadProperties can read both parts back from one
    // object.
    final Properties settings = new Properties();
    saveProperties(settings, "SerwisInformacyjny");
    ((SerwisInfoView) getPanel()).getKomunikatyPanel().saveState(settings);
    return settings;
  }

  @Override
  public Dimension preferredSize()
  {
    return new Dimension(820, 570);
  }

  /**
   * Used by createPanel, so getPanel() is a SerwisInfoView; every handler here casts the panel to
   * that type and relies on it.
   */
  protected SerwisInfoView createPresenter()
  {
    return new SerwisInfoView();
  }

  public void onKomunikatReloadRequested(ServiceInfoModel aModel)
  {
    // invokeLater defers the collapse to the Swing event thread, so it runs after the current call
    // returns and not inside beginAction.
    SwingUtilities.invokeLater(new RefreshTask(this));
  }

  public void onKomunikatListChanged(ServiceInfoModel aModel)
  {
    // The bottom table receives the model's third item list and the top table receives the fourth;
    // both table models must be KomZRynkuTableModel, or the casts throw ClassCastException.
    KomZRynkuTableModel komunikatModel = (KomZRynkuTableModel) ((SerwisInfoView) getPanel()).getKomunikatyPanel().getBottomTable().getTableModel();

    //Budowanie tabeli A
    komunikatModel.addRows(aModel.getKomunikatyModel().getThirdItems());
    ((SerwisInfoView) getPanel()).getKomunikatyPanel().getBottomTable().fitViewportHeight();
    //Budowanie tabeli B
    ((SerwisInfoView) getPanel()).getKomunikatyPanel().collapseDivider();
    KomZRynkuTableModel refModel = (KomZRynkuTableModel) ((SerwisInfoView) getPanel()).getKomunikatyPanel().getTopTable().getTableModel();
    refModel.addRows(aModel.getKomunikatyModel().getFourthItems());
  }

  /**
   * Updates and additions both re-apply the panel filter using the whole komunikaty model, not
   * only the item that changed.
   */
  protected void onKomunikatUpdated(ServiceInfoModel aModel)
  {
    ((SerwisInfoView) getPanel()).getKomunikatyPanel().applyFilter(aModel.getKomunikatyModel());
  }

  /**
   * Removal events arrive here through onModelRemoved and leave the panel unchanged.
   */
  public void onKomunikatRemoved(ServiceInfoModel news)
  {
  }

  public void onKomunikatAdded(ServiceInfoModel aNews)
  {
    ((SerwisInfoView) getPanel()).getKomunikatyPanel().applyFilter(aNews.getKomunikatyModel());
  }

  @Override
  public void build()
  {
    attachToolbar();
  }

  /**
   * Exposes the title-bar button so that other code can attach its action.
   */
  public JButton getFontButton()
  {
    return fontButton;
  }

  /**
   * Both tables are cleaned up when the frame closes. This goes through the panel field, not
   * getPanel().
   */
  @Override
  public void frameClosedPerformCleanup()
  {
    ((SerwisInfoView) panel).getKomunikatyPanel().getBottomTable().unregisterFromManager();
    ((SerwisInfoView) panel).getKomunikatyPanel().getTopTable().unregisterFromManager();
  }

  /**
   * beginAction schedules the deferred divider collapse, and endAction adds rows to both tables
   * through onKomunikatListChanged; each adapter casts to ServiceInfoModel, so any other model
   * type throws ClassCastException.
   */
  @Override
  public void beginAction(Object aModel)
  {
    onKomunikatReloadRequested((ServiceInfoModel) aModel);
  }

  public void onModelAdded(Object aModel)
  {
    onKomunikatAdded((ServiceInfoModel) aModel);
  }

  @Override
  protected void update(Object aModel)
  {
    onKomunikatUpdated((ServiceInfoModel) aModel);
  }

  @Override
  public void endAction(Object aModel)
  {
    onKomunikatListChanged((ServiceInfoModel) aModel);
  }

  /**
   * The panel comes from createPresenter, so a subclass that overrides createPresenter also
   * changes the panel that every handler casts.
   */
  @Override
  protected JPanel createPanel()
  {
    return createPresenter();
  }

  public void onModelRemoved(Object aModel)
  {
    onKomunikatRemoved((ServiceInfoModel) aModel);
  }
}
