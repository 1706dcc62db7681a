/*
 * Answers the ring-geometry questions that move selection needs. reachableCells filters
 * connectedCells by a free list the caller supplies, such as the one freeCells gives.
 */
package com.jalsarel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Board helpers. Cell 0 is the center and 1 to 8 the ring around it in order, 8 followed by 1.
 * The center has no ring neighbours and no opposite cell, so prevCell, nextCell and oppositeCell
 * give 0 for it. Cells are returned as Integer so that List.remove takes them as cells, not indices.
 */
class AppUtils {
    private static final Random RANDOM = new Random();

    /** A uniform int from 0 to n - 1. */
    public static int randomInt(int n) {
        // One Random is shared by all callers, and nextInt throws IllegalArgumentException when n
        // is 0 or less.
        return RANDOM.nextInt(n);
    }

    public static Integer prevCell(int cell) {
        // Steps seven places around the ring, so 1 gives 8 and 3 gives 2.
        return cell == 0 ? 0 : (cell + 6) % 8 + 1;
    }

    public static Integer nextCell(int cell) {
        // 8 wraps to 1 because 8 % 8 is 0.
        return cell == 0 ? 0 : cell % 8 + 1;
    }

    /** The ring cell across the center: 1 and 5, 2 and 6, 3 and 7, 4 and 8. */
    public static Integer oppositeCell(int cell) {
        // Steps four places around the ring: 6 gives (6 + 3) % 8 + 1 = 2.
        return cell == 0 ? 0 : (cell + 3) % 8 + 1;
    }

    /** A new list of the free cells, in ascending order. */
    public static List<Integer> freeCells(BoardSlot[] b) {
        List<Integer> ret = new ArrayList<>();
        for (int i = 0; i < b.length; i++) {
            if (b[i].getOwner() == 0)
                ret.add(i);
        }
        return ret;
    }

    /** The cells one step away along a line: a ring cell's two neighbours and the center, or the whole ring. */
    public static List<Integer> connectedCells(int cell) {
        List<Integer> ret = new ArrayList<>();
        if (cell == 0) {
            for (int i = 1; i <= 8; i++)
                ret.add(i);
        } else {
            ret.add(prevCell(cell));
            ret.add(nextCell(cell));
            ret.add(0);
        }
        return ret;
    }

    public static List<Integer> reachableCells(int cell, List<Integer> freeCells) {
        List<Integer> ret = connectedCells(cell);
        // The result keeps connectedCells' order, so cell 3 with free cells 0, 2 and 5 gives 2
        // then 0.
        ret.retainAll(freeCells);
        return ret;
    }

}
