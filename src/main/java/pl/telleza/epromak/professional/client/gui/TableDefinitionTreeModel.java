package pl.telleza.epromak.professional.client.gui;

import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Model drzewa definicji tabeli.
 */
public class TableDefinitionTreeModel implements TreeModel {

    /** Korzeń (dzieci). */
    Map rootChildren;

    /** Grupy (dzieci). */
    Map groupChildren;

    /** Liście (dzieci). */
    Map leafChildren;

    /** Wskazania do korzenia. */
    TableTreeNode[] rootNodes;

    /** Wskazania do grup. */
    Object[] groupNodes;

    /** Wskazania do liści. */
    Object[] leafNodes;

    /**
     * Utworzenie modelu drzewa zmiennych definicji tabeli. Budowa drzewa odpowiada przedstawionym poniżej drzewom. Tabele dzieci są zawarte w strukturze, a nie
     * uzyskiwane po zbudowaniu struktury. Możliwe jest ustalenie, czy wskazywane poddrzewo jest liściem lub czy nie posiada żadnych dzieci.
     * 
     * <pre>
     *            |--- X0 ---X00
     *      |--- X -----X01
     *      |           |--- X10
     *      |           |--- X11
     * ROOT ----| -- Y ---- Y0 ---- Y00
     *      |           |     |--- Y01
     *      |           |
     *      |           |--- Y1
     * 
     * W modelu jest: RootChild ROOT ==&gt; (X, Y)
     *            GroupChild X ==&gt; (X0, X1)
     *             GroupChild Y ==&gt; (Y0, Y1)
     *             GroupChild Y0 ==&gt; (Y00, Y01)
     * 
     * </pre>
     * 
     * 
     * @param rootChildren Korzeń (dzieci). Pusta lub null nie jest zapamiętywana.
     * @param groupChildren Grupy (dzieci). Może być pusta (null).
     * @param leafChildren Lisście (dzieci). Może być pusta (null).
     */
    public TableDefinitionTreeModel(Map rootChildren, Map groupChildren, Map leafChildren) {
        // Null or empty maps leave both the map field and its key array null.
        if (rootChildren != null && !rootChildren.isEmpty()) {
            this.rootChildren = rootChildren;
            // Each map goes from a child to its parent, so its keys are the nodes of one level for
            // all parents together. Their iteration order becomes the child order.
            rootNodes = (TableTreeNode[]) rootChildren.keySet().toArray(new TableTreeNode[rootChildren.keySet().size()]);
        }
        if (groupChildren != null && !groupChildren.isEmpty()) {
            this.groupChildren = groupChildren;
            groupNodes = groupChildren.keySet().toArray(new TableTreeNode[groupChildren.keySet().size()]);
        }
        if (leafChildren != null && !leafChildren.isEmpty()) {
            this.leafChildren = leafChildren;
            leafNodes = leafChildren.keySet().toArray(new TableTreeNode[leafChildren.keySet().size()]);
        }
    }

    /**
     * Pobranie korzenia grup. Korzeniem jest dział ROOT.
     * 
     * @return Dział ROOT.
     */
    @Override
    public Object getRoot() {
        return TableTreeNode.ROOT;
    }

    /**
     * Pobranie elementu (obiektu typu TableTreeNode) z podanej listy (grupa lub liść) poddrzewa o danym indeksie.
     * 
     * @param parent Obiekt opisujący przeszukiwane poddrzewo.
     * @param index Numer elementu na liście.
     * @return Obiekt typu TableTreeNode lub null, jeśli obiekt nie reprezentuje działu lub działu bez dzieci.
     */
    @Override
    public Object getChild(Object parent, int index) {
        if (parent instanceof TableTreeNode) {
            TableTreeNode tableTree = (TableTreeNode) parent;

            // Each level array holds the children of every parent in one sequence. The parent's
            // getIndex() is added as the start of its own children: if it returns 4, child 0 is
            // element 4. The map key order must match these offsets.
            index = index + ((TableTreeNode) parent).getIndex();

            switch (tableTree) {
            case ROOT:
                return rootNodes[index];

            case INSTRUMENTY:
            case KURS:
            case ZMIANA_KURSU:
            case WOLUMEN_I_OBROT:
            case OFERTY:
            case TRANSAKCJE:
            case POZOSTALE:
                return groupNodes[index];

            case WOLUMEN_OCZD:
            case OBROT_OCZD:
            case OFERTY_CZAS:
            case OFERTY_LIMIT_K:
            case OFERTY_LIMIT_S:
            case OFERTY_LK:
            case OFERTY_LS:
            case OFERTY_WOL_K:
            case OFERTY_WOL_S:
            case TRANSAKCJE_KURS:
            case TRANSAKCJE_WALUTA:
            case TRANSAKCJE_WARTOSC:
            case TRANSAKCJE_WOLUMEN:
            case TRANSAKCJE_CZAS:
                return leafNodes[index];

            // Any other node has no children here and yields null.
            default:
                break;
            }
        }
        return null;
    }

    /**
     * Pobranie liczby elementów zdefiniowanych w danym poddrzewie.
     * 
     * @param parent Obiekt związany z danym poddrzewem.
     * @return Liczba elementów w poddrzewie lub 0, jeśli dany obiekt nie reprezentuje działu.
     */
    @Override
    public int getChildCount(Object parent) {
        // korzeń
        if (TableTreeNode.ROOT.equals(parent))
            return rootChildren == null ? 0 : rootChildren.size();

        // grupy
        else if (TableTreeNode.INSTRUMENTY.equals(parent) || TableTreeNode.KURS.equals(parent) || TableTreeNode.ZMIANA_KURSU.equals(parent)
                || TableTreeNode.WOLUMEN_I_OBROT.equals(parent) || TableTreeNode.OFERTY.equals(parent) || TableTreeNode.TRANSAKCJE.equals(parent)
                || TableTreeNode.POZOSTALE.equals(parent))

            return countMatchingChildren((TableTreeNode) parent, groupNodes, groupChildren);

        // liście
        else if (TableTreeNode.OFERTY_CZAS.equals(parent) || TableTreeNode.OFERTY_LIMIT_K.equals(parent) || TableTreeNode.OFERTY_LIMIT_S.equals(parent)
                || TableTreeNode.OFERTY_LK.equals(parent) || TableTreeNode.OFERTY_LS.equals(parent) || TableTreeNode.OFERTY_WOL_K.equals(parent)
                || TableTreeNode.OFERTY_WOL_S.equals(parent) || TableTreeNode.TRANSAKCJE_KURS.equals(parent) || TableTreeNode.TRANSAKCJE_WALUTA.equals(parent)
                || TableTreeNode.TRANSAKCJE_WARTOSC.equals(parent) || TableTreeNode.TRANSAKCJE_WOLUMEN.equals(parent)
                || TableTreeNode.TRANSAKCJE_CZAS.equals(parent) || TableTreeNode.LOP.equals(parent) || TableTreeNode.CZAS_PUBL.equals(parent)
                || TableTreeNode.CZAS_PUBL_.equals(parent) || TableTreeNode.DATA_I_CZAS_PUBL.equals(parent) || TableTreeNode.WOLUMEN_OCZD.equals(parent)
                || TableTreeNode.OBROT_OCZD.equals(parent))
            return countMatchingChildren((TableTreeNode) parent, leafNodes, leafChildren);
        else
            return 0;
    }

    /**
     * Sprawdzenie, czy dany obiekt reprezentuje (jest wskazaniem) liść.
     * 
     * @param node Obiekt reprezentujący węzęł.
     * @return true jeśli obiekt reprezentuje liść.
     */
    @Override
    public boolean isLeaf(Object node) {
        // A node not listed in getChildCount has zero children and is shown as a leaf.
        return (getChildCount(node) == 0);
    }

    /**
     * Informacja o zmianie zaznaczenia obiektu drzewa. Implementacja pusta.
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    /**
     * Pobranie indeksu węzła.
     * 
     * @return Zawsze 0.
     */
    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return 0;
    }

    /**
     * Dodanie obiektu nasłuchującego zmian wykonywanych w węzłach. Implementacja pusta.
     */
    @Override
    public void addTreeModelListener(TreeModelListener l) {

    }

    /**
     * Usunięcie obiektu nasłuchującego zmian wykonywanych w węzłach. Implementacja pusta.
     */
    @Override
    public void removeTreeModelListener(TreeModelListener l) {

    }

    /**
     * Pobranie łańcucha zawierającego definicję dzieci przekazanego obiektu.
     * 
     * @param parent Obiekt dla którego należy pobrać uporządkowaną listę dzieci.
     * @return Definicja wszystkich dzieci przekazanego obiektu.
     */
    public String getDefinitionText(TableTreeNode parent) {
        // Builds the drag text. Children of a node in the leaf-parent list are joined by '|', so
        // three children give 'A|B|C'. A child with children of its own becomes 'X(X0|X1)'. A
        // childless node gives only its own code.
        if (parent != null) {
            StringBuffer text = new StringBuffer(1024);
            int children = getChildCount(parent);
            if (children != 0) {
                for (int childIndex = 0; childIndex < children; childIndex++) {
                    TableTreeNode child = (TableTreeNode) getChild(parent, childIndex);
                    // A null child is skipped and adds no separator.
                    if (child != null)
                        text.append(child.getCode());
                    else
                        continue;
                    int subChildren = getChildCount(child);
                    if (subChildren != 0) {
                        text.append("(");
                        for (int subChildIndex = 0; subChildIndex < subChildren; subChildIndex++) {
                            TableTreeNode subChild = (TableTreeNode) getChild(child, subChildIndex);
                            if (subChild != null) {
                                text.append(subChild.getCode());
                                if (subChildIndex + 1 != subChildren)
                                    text.append("|");
                            } else
                                continue;
                        }
                        text.append(")");
                    } else if (TableTreeNode.OFERTY_CZAS.equals(parent) || TableTreeNode.OFERTY_LIMIT_K.equals(parent)
                            || TableTreeNode.OFERTY_LIMIT_S.equals(parent) || TableTreeNode.OFERTY_LIMIT_K.equals(parent) || TableTreeNode.OFERTY_LK.equals(parent)
                            || TableTreeNode.OFERTY_LS.equals(parent) || TableTreeNode.OFERTY_WOL_K.equals(parent) || TableTreeNode.OFERTY_WOL_S.equals(parent)
                            || TableTreeNode.TRANSAKCJE_KURS.equals(parent) || TableTreeNode.TRANSAKCJE_WALUTA.equals(parent)
                            || TableTreeNode.TRANSAKCJE_WARTOSC.equals(parent) || TableTreeNode.TRANSAKCJE_WOLUMEN.equals(parent)
                            || TableTreeNode.TRANSAKCJE_CZAS.equals(parent) || TableTreeNode.WOLUMEN_OCZD.equals(parent) || TableTreeNode.OBROT_OCZD.equals(parent)) {
                        if (childIndex + 1 != children)
                            text.append("|");
                        else
                            continue;
                    } else if (childIndex + 1 != children)
                        text.append(")");
                }
            } else {
                text.append(parent.getCode());
            }
            return text.toString();
        }
        return null;
    }

    /**
     * Pobranie liczby dzieci danego węzła.
     * 
     * @param node Węzeł, którego dzieci są liczone.
     * @param list Lista kandydatów na dzieci.
     * @param map Mapa przypisująca dziecku jego rodzica.
     * @return Liczba dzieci węzła.
     */
    private int countMatchingChildren(TableTreeNode node, Object[] list, Map map) {
        // This is a linear scan over all candidates of the level, and it runs on every isLeaf
        // call.
        int count = 0;
        for (Object childTmp : list) {
            // Map values are parents. A candidate missing from the map gives null, which never
            // equals node.
            if (node.equals(map.get(childTmp)))
                count++;
        }
        return count;
    }

}
