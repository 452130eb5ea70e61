/*
 * Lays out a container's children in one column, each at its preferred height and the full inner
 * width, with GAP pixels below every child. preferredLayoutSize and layoutContainer walk the
 * children in the same order, so the size reported matches the space used, and the minimum size is
 * the preferred size.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the components top to bottom, each at its preferred height and the full width.
 */
class DownLayout implements LayoutManager {

    /**
     * Shared by every instance. It is added after the last child too, so three 20-pixel children
     * ask for 3 × (20 + 4) = 72 pixels plus insets.
     */
    static int GAP = 4;

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int width = 0, height = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Dimension d = parent.getComponent(i).getPreferredSize();
            width = Math.max(width, d.width);
            height += d.height + GAP;
        }
        return new Dimension(in.left + width + in.right, in.top + height + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int y = in.top;
        // Width comes from the parent's actual size, not the widest child, so children stretch or
        // shrink to fit it.
        int width = parent.getWidth() - in.left - in.right;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            int height = c.getPreferredSize().height;
            c.setBounds(in.left, y, width, height);
            y += height + GAP;
        }
    }
}
