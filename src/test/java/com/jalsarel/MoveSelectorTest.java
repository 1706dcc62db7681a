/*
 * Checks MoveSelector against boards built by Example.board, where own beads are 1. Placement goes
 * through pickMove and chooseSecondary for steps 0 to 2, with null in pc and oc for beads not yet
 * placed. Movement goes through nextMove and chooseCell, whose {bead index, cell} answers
 * assertLegal checks. Forced answers are asserted exactly, random ones by sampling.
 */
package com.jalsarel;

import static com.jalsarel.Example.board;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The choices are random, so each is asked for many times and checked against what is allowed. */
public class MoveSelectorTest {
    /**
     * A forbidden pick is caught only if it is drawn within these samples.
     */
    private static final int TRIES = 50;
    private static final Integer[] NONE = {null, null, null};

    /**
     * Every sampled answer, null included, must be in allowed, and no allowed list holds null.
     */
    private static void assertPicks(List<Integer> allowed, BoardSlot[] b, Integer[] pc, Integer[] oc, int step, boolean first) {
        for (int i = 0; i < TRIES; i++) {
            Integer cell = first ? MoveSelector.pickMove(b, pc, oc, step) : MoveSelector.chooseSecondary(b, pc, oc, step);
            assertTrue("cell " + cell, allowed.contains(cell));
        }
    }

    /** A move is {bead index, cell}: the cell is free and one step from that bead. */
    private static void assertLegal(BoardSlot[] b, Integer[] bc, Integer[] move) {
        // move[0] indexes bc, not the board, and a null move fails here with a
        // NullPointerException.
        assertEquals(0, b[move[1]].getOwner());
        assertTrue(Arrays.toString(move), AppUtils.connectedCells(bc[move[0]]).contains(move[1]));
    }

    @Test
    public void pickMoveFirstBeadComesFromEveryGroup() {
        Set<Integer> groups = new HashSet<>();
        for (int i = 0; i < TRIES; i++) {
            int cell = MoveSelector.pickMove(board(0, 0, 0, 0, 0, 0, 0, 0, 0), NONE, NONE, 0);
            // Folds each pick into the center as 2, an odd ring cell as 1 or an even ring cell as
            // 0.
            groups.add(cell == 0 ? 2 : cell % 2);
        }
        assertEquals(3, groups.size());
    }

    @Test
    public void pickMoveSecondBeadTakesFreeCenterElseAvoidsTheAnchorsNeighbours() {
        // The center is free, so the second bead takes 0. The sampled lists below are the free
        // cells minus the anchor's ring neighbours, e.g. anchor 6 rules out 5 and 7.
        assertEquals(Integer.valueOf(0), MoveSelector.pickMove(board(0, 0, 1, 0, 0, -1, 0, 0, 0), new Integer[]{2, null, null}, new Integer[]{5, null, null}, 1));
        // Own center: the anchor is 6, opposite the other side's bead on 2.
        assertPicks(Arrays.asList(1, 3, 4, 6, 8), board(1, 0, -1, 0, 0, 0, 0, 0, 0), new Integer[]{0, null, null}, new Integer[]{2, null, null}, 1, true);
        // Their center: the anchor is the own bead on 1.
        assertPicks(Arrays.asList(3, 4, 5, 6, 7), board(-1, 1, 0, 0, 0, 0, 0, 0, 0), new Integer[]{1, null, null}, new Integer[]{0, null, null}, 1, true);
    }

    @Test
    public void pickMoveThirdBeadCompletesThenBlocksElseNull() {
        BoardSlot[] b = board(-1, 1, 1, 0, -1, 0, 0, 0, 0);
        assertEquals(Integer.valueOf(3), MoveSelector.pickMove(b, new Integer[]{1, 2, null}, new Integer[]{4, 0, null}, 2));
        // With 3 now the other side's, 1-2-3 can't be completed, and the answer turns to blocking
        // at 5.
        b[3].setOwner(-1);
        assertEquals(Integer.valueOf(5), MoveSelector.pickMove(b, new Integer[]{1, 2, null}, new Integer[]{4, 0, 3}, 2));
        // Own 1 and 3 are split by the other side's 2, and one other bead leaves nothing to block,
        // so the result is null.
        assertNull(MoveSelector.pickMove(board(0, 1, -1, 1, 0, 0, 0, 0, 0), new Integer[]{1, 3, null}, new Integer[]{2, null, null}, 2));
    }

    @Test
    public void chooseSecondaryTakesCenterBlocksAndAvoidsNeighbours() {
        assertEquals(Integer.valueOf(0), MoveSelector.chooseSecondary(board(0, 0, -1, 0, 0, 0, 0, 0, 0), NONE, new Integer[]{2, null, null}, 0));
        assertPicks(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), board(-1, 0, 0, 0, 0, 0, 0, 0, 0), NONE, new Integer[]{0, null, null}, 0, false);
        // The computer holds the center and the other side holds 1 and 2, so the block at 3 is
        // forced.
        assertEquals(Integer.valueOf(3), MoveSelector.chooseSecondary(board(1, -1, -1, 0, 0, 0, 0, 0, 0), new Integer[]{0, null, null}, new Integer[]{1, 2, null}, 1));
        // The own bead on 8 rules out 7 and 1. In the next case only 6, opposite the other side's
        // 2, is ruled out, although pickMove allows 6 on that board.
        assertPicks(Arrays.asList(2, 3, 4, 5, 6), board(-1, 0, 0, 0, 0, 0, 0, 0, 1), new Integer[]{8, null, null}, new Integer[]{0, null, null}, 1, false);
        assertPicks(Arrays.asList(1, 3, 4, 5, 7, 8), board(1, 0, -1, 0, 0, 0, 0, 0, 0), new Integer[]{0, null, null}, new Integer[]{2, null, null}, 1, false);
    }

    @Test
    public void chooseSecondaryThirdBeadCompletesThenBlocksElseAnyFreeCell() {
        // These give the same forced 3 then 5 as pickMove. Only the last case differs, giving any
        // free cell where pickMove gave null.
        BoardSlot[] b = board(-1, 1, 1, 0, -1, 0, 0, 0, 0);
        assertEquals(Integer.valueOf(3), MoveSelector.chooseSecondary(b, new Integer[]{1, 2, null}, new Integer[]{4, 0, null}, 2));
        b[3].setOwner(-1);
        assertEquals(Integer.valueOf(5), MoveSelector.chooseSecondary(b, new Integer[]{1, 2, null}, new Integer[]{4, 0, 3}, 2));
        assertPicks(Arrays.asList(0, 4, 5, 6, 7, 8), board(0, 1, -1, 1, 0, 0, 0, 0, 0), new Integer[]{1, 3, null}, new Integer[]{2, null, null}, 2, false);
    }

    @Test
    public void nextMoveWinsThenBlocks() {
        for (int i = 0; i < TRIES; i++) {
            // bc[2] is the bead on 4, and stepping to its neighbour 3 completes 1-2-3.
            assertArrayEquals(new Integer[]{2, 3}, MoveSelector.nextMove(board(-1, 1, 1, 0, 1, 0, -1, -1, 0), new Integer[]{1, 2, 4}, new Integer[]{0, 6, 7}, 1, 1));
            // The other side's 5 and 6 wait for its bead on 8 to reach 7; only the center bead can get there.
            assertArrayEquals(new Integer[]{0, 7}, MoveSelector.nextMove(board(1, 0, 1, 0, 1, -1, -1, 0, -1), new Integer[]{0, 2, 4}, new Integer[]{5, 6, 8}, 1, 1));
            // Of the other side's two lines, only 4-0-8 can be blocked: no bead reaches 5.
            assertArrayEquals(new Integer[]{2, 8}, MoveSelector.nextMove(board(-1, -1, 1, 1, -1, 0, 0, 1, 0), new Integer[]{2, 3, 7}, new Integer[]{0, 1, 4}, 1, 1));
        }
    }

    @Test
    public void nextMoveWithoutWinOrBlockIsLegalWhoeverHoldsTheCenter() {
        // The center is the computer's on the first board, free on the second and the other side's
        // on the third.
        BoardSlot[][] boards = {
                board(1, 1, -1, 1, 0, -1, 0, -1, 0),
                board(0, -1, 1, -1, 0, 1, -1, 0, 1),
                board(-1, 1, -1, 0, 1, 0, 1, 0, -1)};
        Integer[][] bcs = {{0, 1, 3}, {2, 5, 8}, {1, 4, 6}};
        Integer[][] ocs = {{2, 5, 7}, {1, 3, 6}, {0, 2, 8}};
        for (int i = 0; i < TRIES; i++) {
            for (int k = 0; k < boards.length; k++) {
                for (int step = 0; step <= 2; step++) {
                    assertLegal(boards[k], bcs[k], MoveSelector.nextMove(boards[k], bcs[k], ocs[k], 1, step));
                }
            }
        }
    }

    @Test
    public void chooseCellMovesABeadAndKeepsOutOfTheCenterAtStepOne() {
        // Free cells are 0, 4 and 7. The bead on 1 reaches only 0, the beads on 3 and 5 reach 4 or
        // 0, and none reaches 7, so keeping out of the center leaves 4.
        BoardSlot[] b = board(0, 1, -1, 1, 0, 1, -1, 0, -1);
        Integer[] bc = {1, 3, 5};
        for (int i = 0; i < TRIES; i++) {
            Integer[] move = MoveSelector.chooseCell(b, bc, false, 1);
            assertLegal(b, bc, move);
            assertNotEquals(Integer.valueOf(0), move[1]);
            assertLegal(b, bc, MoveSelector.chooseCell(b, bc, true, 1));
        }
    }

    @Test
    public void winningLinesLeaveOutOneHomeRowForPlayerOne() {
        // bent joins ring neighbours 1 and 2 with 4 and is no line.
        Integer[] top = {1, 2, 3}, bottom = {5, 6, 7}, across = {1, 0, 5}, bent = {1, 2, 4};
        assertTrue(MoveSelector.isWinningLine(top, 1));
        // bottom wins for player 2 but not for player 1, and top is an opponent line for player 2
        // but not for player 1.
        assertFalse(MoveSelector.isWinningLine(bottom, 1));
        assertTrue(MoveSelector.isWinningLine(bottom, 2));
        assertFalse(MoveSelector.isOpponentLine(top, 1));
        assertTrue(MoveSelector.isOpponentLine(bottom, 1));
        assertTrue(MoveSelector.isOpponentLine(top, 2));
        assertTrue(MoveSelector.isWinningLine(across, 1));
        assertFalse(MoveSelector.isWinningLine(bent, 1));
    }

}
