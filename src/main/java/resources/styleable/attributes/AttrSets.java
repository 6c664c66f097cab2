/*
 * Declares two public static int id arrays, of two and eleven entries, each listed in ascending
 * order.
 */
package resources.styleable.attributes;

// Resource attribute id tables.
public final class AttrSets {
    public static final int[] firstIds = {2130903276, 2130903484};
    public static final int[] secondIds = {2130903099, 2130903405, 2130903407, 2130903496, 2130903849, 2130903852, 2130903856,
            2130903857, 2130903858, 2130904038, 2130904041};
}
