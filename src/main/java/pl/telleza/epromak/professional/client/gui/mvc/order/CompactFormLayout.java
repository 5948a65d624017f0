package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Lays out the order entry form as one narrow column. Labels share the offer label's left edge,
 * inputs start at the buy radio's left edge (x = 100), and the advanced fields sit below a
 * separator.
 */
public class CompactFormLayout {

	/**
	 * Rebuilds the panel from scratch on every call. The view's own components are added again,
	 * but the separator and the button bar are new objects each time.
	 */
	public static void applyLayout(OrderEntryView view)
	{
		// Without this, the separator and button bar from an earlier call would stay on the panel
		// beside the new ones.
		view.getPanel().removeAll();
		
		int titleField = 90;  
		int fullField = 110;
		
		boolean foreignExchangesEnabled = StockExchangeUtils.isForeignExchangesEnabled();
		
		SpringLayout layout = new SpringLayout();
		view.getPanel().setLayout(layout);
		
		// Visibility is read only at call time, so toggling the advanced panel later keeps the old
		// height until this runs again. The 200 px difference equals the distance from the
		// separator to the bottom of the advanced block.
		if (view.getAdvancedHiddenPanel().isVisible()) {
			view.getPanel().setPreferredSize(new Dimension(280, 475));					
		} else {
			view.getPanel().setPreferredSize(new Dimension(280, 275));
		}
		
		// The account combo shows only when foreign exchanges are enabled. Otherwise the wallet
		// combo takes its row.
		view.getAccountCombo().setVisible(foreignExchangesEnabled);
		
		view.getPanel().add(view.getOfferLabel());
		layout.putConstraint("North", view.getOfferLabel(), 5, "North", view.getPanel());
		layout.putConstraint("West", view.getOfferLabel(), 5, "West", view.getPanel());
		
		view.getPanel().add(view.getBuyRadio());
		layout.putConstraint("North", view.getBuyRadio(), 0, "North", view.getOfferLabel());
		layout.putConstraint("West", view.getBuyRadio(), 100, "West", view.getPanel());
		
		view.getPanel().add(view.getSellRadio());
		layout.putConstraint("VerticalCenter", view.getSellRadio(), 0, "VerticalCenter", view.getOfferLabel());
		layout.putConstraint("West", view.getSellRadio(), 10, "East", view.getBuyRadio());
		
		view.getPanel().add(view.getValueLabel());
		layout.putConstraint("North", view.getValueLabel(), 10, "South", view.getOfferLabel());
		layout.putConstraint("West", view.getValueLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getAccountCombo());
		layout.putConstraint("VerticalCenter", view.getAccountCombo(), 0, "VerticalCenter", view.getValueLabel());
		layout.putConstraint("West", view.getAccountCombo(), 0, "West", view.getBuyRadio());
		// East is pinned to the buy radio's West, so the combo is a fixed fullField + 25 = 135 px
		// wide whatever its content. The wallet combo below uses the same width.
		layout.putConstraint("East", view.getAccountCombo(), fullField + 25, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getSubmitCombo());
		// With the account combo shown, the wallet combo stacks under it. Otherwise it is centred
		// on the account label row, so no empty row is left.
		if (foreignExchangesEnabled) {
			layout.putConstraint("North", view.getSubmitCombo(), 0, "South", view.getAccountCombo());
		} else {
			layout.putConstraint("VerticalCenter", view.getSubmitCombo(), 0, "VerticalCenter", view.getValueLabel());
		}		
		layout.putConstraint("West", view.getSubmitCombo(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getSubmitCombo(), fullField + 25, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getSellPortfolio());
		layout.putConstraint("North", view.getSellPortfolio(), 0, "South", view.getSubmitCombo());
		layout.putConstraint("West", view.getSellPortfolio(), 0, "West", view.getSubmitCombo());
		
		view.getPanel().add(view.getCancelButton());
		layout.putConstraint("North", view.getCancelButton(), 0, "North", view.getSellPortfolio());
		layout.putConstraint("West", view.getCancelButton(), 0, "East", view.getSellPortfolio());
		// Fixed 40 px wide, starting where the second wallet label ends.
		layout.putConstraint("East", view.getCancelButton(), 40, "East", view.getSellPortfolio());		
		
		view.getPanel().add(view.getWalletLabel());
		// The content row hangs off the second wallet label. Its height, and whether the wallet
		// combo stacked under the account combo, decide where every row below starts.
		layout.putConstraint("North", view.getWalletLabel(), 5, "South", view.getSellPortfolio());
		layout.putConstraint("West", view.getWalletLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getValidityCombo());
		layout.putConstraint("VerticalCenter", view.getValidityCombo(), 0, "VerticalCenter", view.getWalletLabel());
		layout.putConstraint("West", view.getValidityCombo(), 0, "West", view.getBuyRadio());
		// 60 px wide, measured from the buy radio's left edge.
		layout.putConstraint("East", view.getValidityCombo(), 60, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getOtpCheckBox());
		layout.putConstraint("VerticalCenter", view.getOtpCheckBox(), 0, "VerticalCenter", view.getWalletLabel());
		layout.putConstraint("West", view.getOtpCheckBox(), 30, "East", view.getValidityCombo());

		view.getPanel().add(view.getQuantityLabel());
		layout.putConstraint("North", view.getQuantityLabel(), 10, "South", view.getWalletLabel());
		layout.putConstraint("West", view.getQuantityLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getQuantityField());
		layout.putConstraint("VerticalCenter", view.getQuantityField(), 0, "VerticalCenter", view.getQuantityLabel());
		layout.putConstraint("West", view.getQuantityField(), 0, "West", view.getBuyRadio());
		// Right edges are chained: the session field ends with the second wallet label, the
		// validity combo with the session field, and the extra field with the validity combo.
		// Widening that label widens all three.
		layout.putConstraint("East", view.getQuantityField(), 0, "East", view.getSellPortfolio());
		
		view.getPanel().add(view.getValidityLabel());
		layout.putConstraint("North", view.getValidityLabel(), 10, "South", view.getQuantityLabel());
		layout.putConstraint("West", view.getValidityLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getSecondPortfolio());
		layout.putConstraint("VerticalCenter", view.getSecondPortfolio(), 0, "VerticalCenter", view.getValidityLabel());
		layout.putConstraint("West", view.getSecondPortfolio(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getSecondPortfolio(), 0, "East", view.getQuantityField());
		
		view.getPanel().add(view.getPriceLimitLabel());
		layout.putConstraint("North", view.getPriceLimitLabel(), 10, "South", view.getValidityLabel());
		layout.putConstraint("West", view.getPriceLimitLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getPortfolioCombo());
		layout.putConstraint("VerticalCenter", view.getPortfolioCombo(), 0, "VerticalCenter", view.getPriceLimitLabel());
		layout.putConstraint("West", view.getPortfolioCombo(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getPortfolioCombo(), 0, "East", view.getSecondPortfolio());
		
		view.getPanel().add(view.getAdvancedPanel());
		// There is no West constraint here or on the up label, so SpringLayout keeps both at x =
		// 0.
		layout.putConstraint("North", view.getAdvancedPanel(), 3, "South", view.getPriceLimitLabel());
		
		view.getPanel().add(view.getAdvancedLinkPanel());
		layout.putConstraint("North", view.getAdvancedLinkPanel(), 10, "South", view.getAdvancedPanel());
		
		JSeparator sep = new JSeparator();
		view.getPanel().add(sep);
		// Placing the separator 35 px under the link panel leaves room for the up label, which
		// sits 10 px under it.
		layout.putConstraint("North", sep, 35, "South", view.getAdvancedPanel());
		layout.putConstraint("West", sep, 2, "West", view.getPanel());
		layout.putConstraint("East", sep, -2, "East", view.getPanel());
		
		view.getAdvancedHiddenPanel().removeAll();
		SpringLayout layout2 = new SpringLayout();
		view.getAdvancedHiddenPanel().setPreferredSize(new Dimension(300, 200));		
		view.getAdvancedHiddenPanel().setLayout(layout2);
		view.getPanel().add(view.getAdvancedHiddenPanel());
		// North and South together fix the advanced block at 200 - 10 = 190 px tall. East and West
		// stretch it to the panel width.
		layout.putConstraint("North", view.getAdvancedHiddenPanel(), 10, "South", sep);
		layout.putConstraint("South", view.getAdvancedHiddenPanel(), 200, "South", sep);
		layout.putConstraint("East", view.getAdvancedHiddenPanel(), 0, "East", view.getPanel());
		layout.putConstraint("West", view.getAdvancedHiddenPanel(), 0, "West", view.getPanel());
		
		// Offsets from here on go through the inner layout2, so they are relative to the advanced
		// panel, not the outer one.
		view.getAdvancedHiddenPanel().add(view.getOnSessionLabel());
		layout2.putConstraint("North", view.getOnSessionLabel(), 5, "North", view.getAdvancedHiddenPanel());
		layout2.putConstraint("West", view.getOnSessionLabel(), 5, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getSecondPriceField());
		layout2.putConstraint("VerticalCenter", view.getSecondPriceField(), 0, "VerticalCenter", view.getOnSessionLabel());
		layout2.putConstraint("West", view.getSecondPriceField(), 100, "West", view.getAdvancedHiddenPanel());
		
		view.getAdvancedHiddenPanel().add(view.getToLabel());
		// 10 + 2 = 12 px below the quantity row.
		layout2.putConstraint("North", view.getToLabel(), 10 + 2, "South", view.getOnSessionLabel());
		layout2.putConstraint("West", view.getToLabel(), 0, "West", view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getPriceField());
		layout2.putConstraint("VerticalCenter", view.getPriceField(), 0, "VerticalCenter", view.getToLabel());
		layout2.putConstraint("West", view.getPriceField(), 0, "West", view.getSecondPriceField());
		
		view.getAdvancedHiddenPanel().add(view.getValidityField());
		layout2.putConstraint("North", view.getValidityField(), 6, "South", view.getToLabel());
		layout2.putConstraint("West", view.getValidityField(), 0, "West", view.getPriceField());
		
		view.getAdvancedHiddenPanel().add(view.getSecondWalorCombo());
		// 40 px below the "to" label clears the validity field, which is stacked 6 px under that
		// label.
		layout2.putConstraint("North", view.getSecondWalorCombo(), 40, "South", view.getToLabel());
		layout2.putConstraint("West", view.getSecondWalorCombo(), 0, "West", view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getFillField());
		layout2.putConstraint("VerticalCenter", view.getFillField(), 0, "VerticalCenter", view.getSecondWalorCombo());
		layout2.putConstraint("West", view.getFillField(), 0, "West", view.getSecondPriceField());
		// fullField - 5 = 105 px wide. The trigger field copies both of these edges.
		layout2.putConstraint("East", view.getFillField(), fullField - 5, "West", view.getSecondPriceField());
		
		view.getAdvancedHiddenPanel().add(view.getWalorCombo());
		layout2.putConstraint("North", view.getWalorCombo(), 10, "South", view.getSecondWalorCombo());
		layout2.putConstraint("West", view.getWalorCombo(), 0, "West", view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getTriggerField());
		layout2.putConstraint("VerticalCenter", view.getTriggerField(), 0, "VerticalCenter", view.getWalorCombo());
		layout2.putConstraint("West", view.getTriggerField(), 0, "West", view.getFillField());
		layout2.putConstraint("East", view.getTriggerField(), 0, "East", view.getFillField());
		
		view.getAdvancedHiddenPanel().add(view.getDisclosedLabel());
		layout2.putConstraint("North", view.getDisclosedLabel(), 10, "South", view.getWalorCombo());
		layout2.putConstraint("West", view.getDisclosedLabel(), 0, "West", view.getOnSessionLabel());

		view.getAdvancedHiddenPanel().add(view.getOfferField());
		layout2.putConstraint("VerticalCenter", view.getOfferField(), 0, "VerticalCenter", view.getDisclosedLabel());
		layout2.putConstraint("West", view.getOfferField(), 0, "West", view.getFillField());
		// titleField + 15 = 105 px, the same width as the fill label.
		layout2.putConstraint("East", view.getOfferField(), titleField + 15 , "West", view.getFillField());	
		
		view.getAdvancedHiddenPanel().add(view.getMinimalLabel());
		layout2.putConstraint("North", view.getMinimalLabel(), 10, "South", view.getDisclosedLabel());
		layout2.putConstraint("West", view.getMinimalLabel(), 0, "West",  view.getOnSessionLabel());
		
		view.getAdvancedHiddenPanel().add(view.getLimitField());	
		layout2.putConstraint("VerticalCenter", view.getLimitField(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getLimitField(), 0, "West", view.getOfferField());
		// fullField - 62 = 48 px wide. The suffix label follows 5 px to its right.
		layout2.putConstraint("East", view.getLimitField(), fullField - 62, "West", view.getOfferField());
		
		view.getAdvancedHiddenPanel().add(view.getExpirationCheckBox());
		layout2.putConstraint("VerticalCenter", view.getExpirationCheckBox(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getExpirationCheckBox(), 5, "East", view.getLimitField());
		
		List<JButton> leftList = new ArrayList<JButton>();
		leftList.add(view.getDetailsButton());
		leftList.add(view.getSubmitButton());

		List<JButton> rightList = new ArrayList<JButton>();
		rightList.add(view.getOkButton());

		JPanel panelPom = ViewHelper.createButtonBar(rightList, null, leftList);
		view.getPanel().add(panelPom);
		// The button bar is a 30 px strip pinned to the panel's bottom across its full width. The
		// preferred heights set above must leave room for it.
		layout.putConstraint("North", panelPom, -30, "South", view.getPanel());
		layout.putConstraint("South", panelPom, 0, "South", view.getPanel());
		layout.putConstraint("West", panelPom, 0, "West", view.getPanel());
		layout.putConstraint("East", panelPom, 0, "East", view.getPanel());	
	}
}
