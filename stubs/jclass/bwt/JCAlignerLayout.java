// Stand-in for the JClass BWT aligner layout, which no package registry serves. Components come
// in pairs, label then control, laid out as rows of two columns: the first as wide as its widest
// component, the second taking the rest of the width.
package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Even-indexed components set the label column's width, and an odd trailing component gets a row
 * with no control. Each row, the last included, adds GAP to the preferred height.
 */
public class JCAlignerLayout implements LayoutManager {
    static final int GAP = 5;

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    int labelWidth(Container parent) {
        int width = 0;
        for (int i = 0; i < parent.getComponentCount(); i += 2)
            width = Math.max(width, parent.getComponent(i).getPreferredSize().width);
        return width;
    }

    int rowHeight(Container parent, int i) {
        int height = parent.getComponent(i).getPreferredSize().height;
        if (i + 1 < parent.getComponentCount())
            height = Math.max(height, parent.getComponent(i + 1).getPreferredSize().height);
        return height;
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int controlWidth = 0, height = 0;
        for (int i = 0; i < parent.getComponentCount(); i += 2) {
            if (i + 1 < parent.getComponentCount())
                controlWidth = Math.max(controlWidth, parent.getComponent(i + 1).getPreferredSize().width);
            height += rowHeight(parent, i) + GAP;
        }
        return new Dimension(in.left + labelWidth(parent) + GAP + controlWidth + in.right,
                             in.top + height + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int labelWidth = labelWidth(parent);
        int controlX = in.left + labelWidth + GAP;
        int controlWidth = Math.max(0, parent.getWidth() - in.right - controlX);
        int y = in.top;
        for (int i = 0; i < parent.getComponentCount(); i += 2) {
            int height = rowHeight(parent, i);
            parent.getComponent(i).setBounds(in.left, y, labelWidth, height);
            if (i + 1 < parent.getComponentCount())
                parent.getComponent(i + 1).setBounds(controlX, y, controlWidth, height);
            y += height + GAP;
        }
    }
}
