/*
 * Wizard step for choosing instruments to display. On the left, a category tree is built from the
 * database's ordered session entries and pruned category lists. Beside it is a list of available
 * instruments, driven by currentFilter, whose contents the four identifier radio buttons re-derive
 * through refreshFilter. Add moves the selected keys out of currentFilter into the selected list,
 * and Remove takes items out of it again. updateButtons keeps both buttons enabled only while
 * their source list has a selection. The step is valid once the selected list is non-empty, and
 * getSelectedKeys and getSelectedNames read the result.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;
import pl.telleza.epromak.professional.common.memdb.FieldEntry;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.InstrumentRegistry;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;

public class SelectStocksToDisplayPanel extends WizardPanel implements ActionListener, ItemListener, ListSelectionListener {
   MemDatabase database;
   private JRadioButton isinButton;
   private JRadioButton pseudoIsinButton;
   private JRadioButton tradeNameButton;
   private JRadioButton shortNameButton;
   private ButtonGroup group;
   private JButton addButton;
   private JButton removeButton;
   private JTree categoryTree;
   /**
    * Shows the entries of currentFilter; Add expects its selected values to be String keys.
    */
   ListPanel availableList;
   /**
    * Holds an ItemListModel of CellValue2 items; the add, remove and getter code casts the model
    * to that type.
    */
   JList selectedList;
   /**
    * Starts as null, so refreshFilter and the fallback in selectedFilterType do nothing with it
    * until it has been assigned.
    */
   InstrumentListModel2 currentFilter;

   /**
    * Expects a LinkedHashMap whose values are ArrayLists of MenuEntry, or the casts fail. It
    * iterates over a shallow copy of the map and a copy of each list, while it removes from the
    * original boundList. This lets removals happen during iteration. Entries whose name matches no
    * instrument, or whose text is empty, are dropped. A category left empty is removed. For
    * example, {A: [x, y], B: [x]} with only y backed by instruments becomes {A: [y]}. The argument
    * itself is modified and returned.
    */
   private static Map removeUnmatched(Map boundList, MemDatabase state) {
      Map cp = (Map)((LinkedHashMap)boundList).clone();
      Iterator entryIterator = cp.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry<String, List<MenuEntry>> entry = (Map.Entry)entryIterator.next();
         String name = entry.getKey();
         List<MenuEntry> v = (List)((ArrayList)entry.getValue()).clone();
         Iterator itemIterator = v.iterator();

         while(itemIterator.hasNext()) {
            MenuEntry o = (MenuEntry)itemIterator.next();
            if(hasNoInstruments(o.getName(), state) || o.toString().isEmpty()) {
              ((List)boundList.get(name)).remove(o);
            }
         }

         if(((List)boundList.get(name)).size() == 0) {
            boundList.remove(name);
         }
      }

      return boundList;
   }

   /**
    * Locks the database while it filters instrument keys by the single name. A null or empty
    * result both count as "no instruments".
    */
   static boolean hasNoInstruments(String key, MemDatabase state) {
      synchronized(state) {
         List instrs = state.getInstruments().filterKeysByNames(new String[]{key});
         return instrs == null || instrs.size() == 0;
      }
   }

   public SelectStocksToDisplayPanel(MemDatabase state) {
      this.isinButton = new JRadioButton(I18n.getMessage("SelectStocksToDisplayPanel.isin"));
      this.pseudoIsinButton = new JRadioButton(I18n.getMessage("SelectStocksToDisplayPanel.pseudoIsin"));
      this.tradeNameButton = new JRadioButton(I18n.getMessage("SelectStocksToDisplayPanel.tradeName"));
      this.shortNameButton = new JRadioButton(I18n.getMessage("SelectStocksToDisplayPanel.shortName"));
      this.group = new ButtonGroup();
      this.selectedList = new JList(new ItemListModel());
      this.currentFilter = null;
      // Checked after the field setup but before any use of state, so a null database fails here
      // instead of inside buildCategoryTree.
      if (state == null) {
         throw new NullPointerException("state");
      } else {
         this.database = state;
         this.setLayout(new BoxLayout(this, 1));
         this.add(new JLabel(I18n.getMessage("SelectStocksToDisplayPanel.category")));
         // Replaces the group created a few lines above; the four identifier buttons belong only
         // to this one.
         this.group = new ButtonGroup();
         this.group.add(this.isinButton);
         this.group.add(this.pseudoIsinButton);
         this.group.add(this.tradeNameButton);
         this.group.add(this.shortNameButton);
         this.add(Box.createRigidArea(new Dimension(0, 4)));
         // Left-aligned flow with a 10-pixel horizontal gap and no vertical gap, holding the label
         // and the four identifier buttons.
         JPanel jPanel0 = new JPanel(new FlowLayout(0, 10, 0));
         jPanel0.setAlignmentX(0.0F);
         jPanel0.add(new JLabel(I18n.getMessage("SelectStocksToDisplayPanel.instrument")));
         jPanel0.add(this.isinButton);
         jPanel0.add(this.pseudoIsinButton);
         jPanel0.add(this.tradeNameButton);
         jPanel0.add(this.shortNameButton);
         this.add(jPanel0);
         // Every identifier button reports to itemStateChanged, which rebuilds the available list.
         this.isinButton.addItemListener(this);
         this.pseudoIsinButton.addItemListener(this);
         this.tradeNameButton.addItemListener(this);
         this.shortNameButton.addItemListener(this);
         this.add(Box.createRigidArea(new Dimension(0, 4)));
         this.add(Box.createRigidArea(new Dimension(0, 8)));
         JPanel panel = new JPanel();
         // Horizontal row: tree and available list, then the Add/Remove column, then the selected
         // list.
         panel.setLayout(new BoxLayout(panel, 0));
         HierarchyTreeModel mod = buildCategoryTree(state);
         this.categoryTree = new JTree();
         this.categoryTree.setRootVisible(true);
         this.categoryTree.setCellRenderer(new InstrumentTreeCellRenderer(this));
         this.categoryTree.setModel(mod);
         this.categoryTree.addTreeSelectionListener(new TreeSelectionHandler(this));
         this.availableList = new ListPanel(this.currentFilter);
         this.availableList.setSelectionMode(2);
         // Both lists report selection changes to valueChanged, which keeps the Add/Remove enabled
         // state in step.
         this.availableList.getSelectionModel().addListSelectionListener(this);
         JScrollPane scrollPane0 = new JScrollPane(this.categoryTree);
         JScrollPane scrollPane1 = new JScrollPane(this.availableList);
         scrollPane1.setPreferredSize(new Dimension(300, 265));
         scrollPane0.setPreferredSize(new Dimension(300, 265));
         JPanel panel0 = new JPanel(new BorderLayout());
         panel0.add(new JLabel(I18n.getMessage("SelectStocksToDisplayPanel.availableInstruments")), "North");
         panel0.add(scrollPane0, "West");
         panel0.add(this.availableList, "Center");
         panel.add(panel0);
         panel.add(Box.createRigidArea(new Dimension(4, 0)));
         JPanel panel1 = new JPanel(new GridBagLayout());
         this.addButton = new JButton(I18n.getMessage("SelectStocksToDisplayPanel.add"));
         GridBagConstraints gbc = new GridBagConstraints();
         // gridx 0 with the default relative gridy stacks Add above Remove in one column, and
         // horizontal fill gives them equal width.
         gbc.gridx = 0;
         gbc.fill = 2;
         this.addButton.addActionListener(this);
         panel1.add(this.addButton, gbc);
         this.removeButton = new JButton(I18n.getMessage("SelectStocksToDisplayPanel.remove"));
         GridBagConstraints gbc2 = new GridBagConstraints();
         gbc2.gridx = 0;
         gbc2.fill = 2;
         this.removeButton.addActionListener(this);
         panel1.add(this.removeButton, gbc2);
         panel.add(panel1);
         panel.add(Box.createRigidArea(new Dimension(4, 0)));
         // Multiple-interval selection, so Remove can take any set of rows at once.
         this.selectedList.setSelectionMode(2);
         this.selectedList.getSelectionModel().addListSelectionListener(this);
         JScrollPane scrollPane2 = new JScrollPane(this.selectedList);
         scrollPane2.setPreferredSize(new Dimension(300, 250));
         JPanel panel2 = new JPanel(new BorderLayout());
         panel2.add(new JLabel(I18n.getMessage("SelectStocksToDisplayPanel.selectedInstruments")), "North");
         panel2.add(scrollPane2, "Center");
         panel.add(panel2);
         panel.setAlignmentX(0.0F);
         this.add(panel);
         // Nothing is selected yet, so both Add and Remove start disabled.
         this.updateButtons();
      }
   }

   /**
    * Builds a descriptor for a key. If the database has no such instrument, the key fills the
    * first four fields and the rest are empty strings. Otherwise it uses the instrument's fields
    * plus a session lookup by its display name.
    */
   SecurityDescriptor createInstrumentInfo(String compKey) {
      Instrument2 instr = this.database.getInstruments().getInstrument(compKey);
      return instr == null?new SecurityDescriptor(compKey, compKey, compKey, compKey, "", "", "", ""):new SecurityDescriptor(compKey, instr.shortName, instr.exchangeCode, instr.marketCode, instr.groupName, instr.currency, instr.displayName, this.database.getSessions().lookup(instr.displayName));
   }

   @Override
   public boolean isInputValid() {
      return this.selectedList.getModel().getSize() > 0;
   }

   /**
    * Chooses among three messages: no category selected in the tree; a category selected but no
    * row in the available list; or both selected, which gives the combined message.
    */
   @Override
   public String getErrorMessage() {
      if(this.categoryTree.getSelectionPath() == null) {
         return I18n.getMessage("SelectStocksToDisplayPanel.categoryError");
      } else {
         return this.availableList.getSelectedIndex() == -1 ? I18n.getMessage("SelectStocksToDisplayPanel.elementsError") : I18n.getMessage("SelectStocksToDisplayPanel.catElemError");
      }
   }

   /**
    * A radio switch fires for both the deselected and the newly selected button, so the filter may
    * be rebuilt twice; the last rebuild sees the new selection.
    */
   public void itemStateChanged(ItemEvent e) {
      if(e.getSource() == this.isinButton || e.getSource() == this.pseudoIsinButton || e.getSource() == this.tradeNameButton || e.getSource() == this.shortNameButton) {
         this.refreshFilter();
         this.availableList.requestFocus();
      }

   }

   /**
    * Maps the ISIN, pseudo-ISIN, trade-name and short-name buttons to 1, 4, 3 and 2. With no
    * button selected, it keeps the current filter's mode if positive and otherwise uses 3 (mode 0
    * gives 3). It returns −1 when there is also no current filter.
    */
   final int selectedFilterType() {
      int filterType = -1;
      if(this.isinButton.isSelected()) {
         filterType = 1;
      } else if(this.pseudoIsinButton.isSelected()) {
         filterType = 4;
      } else if(this.tradeNameButton.isSelected()) {
         filterType = 3;
      } else if(this.shortNameButton.isSelected()) {
         filterType = 2;
      } else if(this.currentFilter != null) {
         filterType = this.currentFilter.mode > 0 ? this.currentFilter.mode : 3;
      }

      return filterType;
   }

   /**
    * Rebuilds currentFilter from the old filter's criteria with the current identifier mode. The
    * criteria are taken in this order of precedence: market, then ISIN list, then text filter,
    * then a positive group id, then none. A market filter always gets mode 0 rather than the
    * selected one.
    */
   private void refreshFilter() {
      if(this.currentFilter == null) {
         ;
      } else {
         int selected = this.selectedFilterType();
         InstrumentGroup market = this.currentFilter.market;
         String filter = this.currentFilter.filter;
         List isins = this.currentFilter.isins;
         int groupId = this.currentFilter.groupId;
         if(market != null) {
            this.currentFilter = new InstrumentListModel2(this, 0, market);
         } else if(isins != null) {
            this.currentFilter = new InstrumentListModel2(this, selected, isins);
         } else if(filter != null) {
            this.currentFilter = new InstrumentListModel2(this, selected, filter);
         } else if(groupId > 0) {
            this.currentFilter = new InstrumentListModel2(this, selected, groupId);
         } else {
            this.currentFilter = new InstrumentListModel2(this, selected);
         }

         // After swapping in the new model, the list scrolls to the top and relayouts, because its
         // size may have changed.
         this.availableList.setModel(this.currentFilter);
         this.availableList.ensureIndexIsVisible(0);
         this.availableList.revalidate();
      }
   }

   public void actionPerformed(ActionEvent e) {
      if(e.getSource() == this.addButton) {
         // Remembers the first selected row, so after the move the selection can stay at the same
         // position.
         int ixs = this.availableList.getSelectedIndex();
         Object[] values = this.availableList.getSelectedValues();
         ItemListModel listModel = (ItemListModel)this.selectedList.getModel();
         int selectionStart = listModel.getSize();

         for(int i = 0; i < values.length; ++i) {
            String compKey = (String)values[i];
            // Each key is removed from the available filter and its returned cell is appended to
            // the selected list, so an instrument is never in both lists at once.
            CellValue2 instr = this.currentFilter.removeItem(compKey);
            listModel.addItem(instr);
         }

         // Keeps the selection position. With 5 available rows and rows 3–4 moved, ixs is 3 but
         // only 3 rows remain, so row 2, the new last one, is selected.
         if(ixs >= 0) {
            if(ixs < this.availableList.getModelSize()) {
               this.availableList.setSelectedIndex(ixs);
            } else if(this.availableList.getModelSize() > 0) {
               this.availableList.setSelectedIndex(this.availableList.getModelSize() - 1);
            }
         }

         // Notifies and selects only the newly appended range. For example, with 2 rows already
         // there and 2 added, rows 2–3 are fired and selected.
         listModel.fireAdded(selectionStart, listModel.getSize() - 1);
         this.selectedList.getSelectionModel().setSelectionInterval(selectionStart, listModel.getSize() - 1);
         this.selectedList.ensureIndexIsVisible(listModel.getSize() - 1);
         this.availableList.requestFocus();
      } else if(e.getSource() == this.removeButton) {
         // Same selection handling as Add: the first selected row is kept, or the last row if the
         // list shrank below it.
         int ixs = this.selectedList.getSelectedIndex();
         Object[] values = this.selectedList.getSelectedValues();
         ItemListModel listModel = (ItemListModel)this.selectedList.getModel();

         for(int i = 0; i < values.length; ++i) {
            CellValue2 instr = (CellValue2)values[i];
            listModel.removeItem(instr);
         }

         if(ixs >= 0) {
            if(ixs < listModel.getSize()) {
               this.selectedList.setSelectedIndex(ixs);
            } else if(listModel.getSize() > 0) {
               this.selectedList.setSelectedIndex(listModel.getSize() - 1);
            }
         }

         this.selectedList.requestFocus();
         this.availableList.refreshFilter();
      }

   }

   /**
    * Collects the non-null key text of every selected item in list order. With no keys it returns
    * null, not an empty array, so callers must check for null.
    */
   public String[] getSelectedKeys() {
      ItemListModel listMod = (ItemListModel)this.selectedList.getModel();
      LinkedList lst = new LinkedList();

      for(int i = 0; i < listMod.getSize(); ++i) {
         String instr = listMod.getTextAt(i);
         if(instr != null) {
            lst.add(instr);
         }
      }

      if(lst.size() == 0) {
         return null;
      } else {
         return (String[])lst.toArray(new String[lst.size()]);
      }
   }

   /**
    * Same collection as getSelectedKeys but of the other text. With no names it returns an empty
    * array rather than null.
    */
   public String[] getSelectedNames() {
      ItemListModel listMod = (ItemListModel)this.selectedList.getModel();
      LinkedList lst = new LinkedList();

      for(int i = 0; i < listMod.getSize(); ++i) {
         String instr = listMod.getOtherTextAt(i);
         if(instr != null) {
            lst.add(instr);
         }
      }

      return (String[])lst.toArray(new String[lst.size()]);
   }

   public void valueChanged(ListSelectionEvent e) {
      // Listeners are registered on the selection models, so the source is the model itself.
      if(e.getSource() instanceof ListSelectionModel) {
         ListSelectionModel model = (ListSelectionModel)e.getSource();
         int ix = model.getMinSelectionIndex();
         // Scrolls to the row only when exactly one row is selected; for range selections it
         // leaves the scroll position alone. Buttons update in every case.
         if(ix != -1 && ix == model.getMaxSelectionIndex()) {
            if(this.availableList.getSelectionModel() == model) {
               this.availableList.ensureIndexIsVisible(ix);
            } else if(this.selectedList.getSelectionModel() == model) {
               this.selectedList.ensureIndexIsVisible(ix);
            }
         }
      }

      this.updateButtons();
   }

   private void updateButtons() {
      this.addButton.setEnabled(this.availableList.getSelectedIndex() != -1);
      this.removeButton.setEnabled(this.selectedList.getSelectedIndex() != -1);
   }

   /**
    * Prunes the grouped category lists, then walks the session entries and keeps only those whose
    * key is in the window manager's exchange list or equals the default exchange. Entries of any
    * service other than bondspot, dbsource or fix get the full category/item subtree and are
    * inserted at the front. Bondspot entries get one child per view mode that has a matching
    * InstrumentGroup and instruments, and are appended. Fix and dbsource entries are appended as
    * leaves. For example, entries [A, D(bondspot), B] give roots [B, A, D].
    */
   public static HierarchyTreeModel buildCategoryTree(MemDatabase state, List entries) {
      Map boundList;
      boundList = InstrumentGroup.getGroupedItems();
      removeUnmatched(boundList, state);
      HierarchyTreeModel tree = null;
      List nodes = WindowManager.getInstance().getExchanges();
      String edition = WindowManager.getInstance().getDefaultExchange();
      List rootNodes = new ArrayList();
      List views = Arrays.asList(ViewMode.cloneValues());
      Iterator entryIterator = entries.iterator();

      // The loop ends only when the entry iterator is exhausted, and then the collected roots
      // become the model.
      while(true) {
         FieldEntry fe;
         boolean member;
         do {
            if (!entryIterator.hasNext()) {
               tree = new HierarchyTreeModel(rootNodes);
               return tree;
            }

            fe = (FieldEntry) entryIterator.next();
            member = false;
            // With no exchange list, only the entry matching the default exchange passes this
            // filter.
            if (nodes != null) {
               Iterator exchangeIterator = nodes.iterator();

               while (exchangeIterator.hasNext()) {
                  String comparedEntry = (String) exchangeIterator.next();
                  if (fe.getKey().equals(comparedEntry)) {
                     member = true;
                     break;
                  }
               }
            }
         } while(!member && !fe.getKey().equals(edition));

         List children = new ArrayList();
         // Each qualifying entry builds its own nodes from the same pruned boundList, so all such
         // roots show identical category trees under different labels.
         if(fe.getServiceId() != ServiceIds.bondspotSvcId && fe.getServiceId() != ServiceIds.dbsourceSvcId && fe.getServiceId() != ServiceIds.fixSvcId) {
            Iterator names = boundList.keySet().iterator();

            while(names.hasNext()) {
               String val = (String)names.next();
               ArrayList entry = new ArrayList();
               Iterator count = ((List)boundList.get(val)).iterator();

               while(count.hasNext()) {
                  MenuEntry ix = (MenuEntry)count.next();
                  entry.add(new ItemNode(ix.toString(), ix));
               }

               children.add(new ItemNode(val, entry));
            }

            rootNodes.add(0, new ItemNode(fe.getLabel(), children, fe.getKey()));
         } else {
            if(fe.getServiceId() != ServiceIds.fixSvcId && fe.getServiceId() != ServiceIds.dbsourceSvcId) {
               Iterator viewIterator = views.iterator();

               while(viewIterator.hasNext()) {
                  ViewMode viewMode = (ViewMode)viewIterator.next();
                  InstrumentGroup ig = InstrumentGroup.findByCode(viewMode.name());
                  // Combines the view-mode name with the entry key. A child is added only if that
                  // combined key has instruments and the mode name also matches an InstrumentGroup
                  // code.
                  String key = InstrumentRegistry.buildKey(viewMode.name(), fe.getKey());
                  if (!hasNoInstruments(key, state) && ig != null) {
                     children.add(new ItemNode(ig.getLabel(), new MenuEntry(key, ig.getLabel())));
                  }
               }

               rootNodes.add(new ItemNode(fe.getLabel(), children, fe.getKey()));
            } else {
               rootNodes.add(new ItemNode(fe.getLabel(), (List)null, fe.getKey()));
            }
         }
      }
   }

   /**
    * Uses the sessions' ordered entries, so the root order of the tree follows that ordering,
    * subject to the front-insertion rule above.
    */
   public static HierarchyTreeModel buildCategoryTree(MemDatabase state) {
      List entries = state.getSessions().getOrdered();
      return buildCategoryTree(state, entries);
   }
}
