/*
 * Picks computer moves on nine cells, a center 0 and a ring 1 to 8, using the eight three-cell
 * lines that buildLines builds. pickMove and chooseSecondary return a single cell, while nextMove
 * and chooseCell return {index into bc, target cell}. nextMove tries these in order: complete its
 * own line (filterLines), block the opponent's line (filterOpponentLines), a step- or owner-driven
 * heuristic, and finally randomFallbackMove. All methods are static and there are no fields. Each
 * call rebuilds its line lists and reads the board through BoardSlot.getOwner and AppUtils, and
 * AppUtils.randomInt makes every random choice.
 */
package com.jalsarel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class MoveSelector {
    /**
     * Returns one cell, or null. Step 0 draws from a random group without looking at the board.
     * Step 1 returns 0 when b[0]'s owner is 0; otherwise it takes an anchor from that owner, calls
     * remove on the free cells with the anchor's prevCell and nextCell, then draws from what is
     * left. Step 2 tries to complete pc's line, then oc's. An owner other than 0, 1 or -1, or any
     * other step, gives null.
     */
    public static Integer pickMove(BoardSlot[] b, Integer[] pc, Integer[] oc, Integer step) {
        List<Integer> ret, center = new ArrayList<>(), oddCells = new ArrayList<>(), evenCells = new ArrayList<>();
        switch (step) {
            case 0:
                // random group: center, odd cells or even cells
                center.add(0);
                oddCells.add(1);
                oddCells.add(3);
                oddCells.add(5);
                oddCells.add(7);
                evenCells.add(2);
                evenCells.add(4);
                evenCells.add(6);
                evenCells.add(8);
                List<List<Integer>> groups = new ArrayList<>();
                groups.add(center);
                groups.add(oddCells);
                groups.add(evenCells);
                // The chosen group is drawn from again after the switch, so a draw of index 2 ends
                // as one of 2, 4, 6 or 8, while the center group always yields 0.
                ret = groups.get(AppUtils.randomInt(groups.size()));
                break;
            case 1:
                Integer anchor;
                if (b[0].getOwner() == 0) {
                    return 0;
                } else if (b[0].getOwner() == 1) {
                    // Owner 1 anchors on the cell AppUtils.oppositeCell gives for oc[0]; owner -1
                    // anchors on pc[0] itself.
                    anchor = AppUtils.oppositeCell(oc[0]);
                } else if (b[0].getOwner() == -1) {
                    anchor = pc[0];
                } else {
                    return null;
                }
                ret = AppUtils.freeCells(b);
                ret.remove(AppUtils.prevCell(anchor));
                ret.remove(AppUtils.nextCell(anchor));
                break;
            case 2:
                // Completing pc's own line takes priority over blocking oc's line; null comes back
                // when neither has a pair with a free third cell.
                Integer found = findLineCompletion(b, pc);
                if (found != null) {
                    return found;
                } else {
                    found = findLineCompletion(b, oc);
                    if (found != null) {
                        return found;
                    } else {
                        return null;
                    }
                }
            default:
                return null;
        }
        // Only steps 0 and 1 reach this draw; every other case returns inside the switch.
        return ret.get(AppUtils.randomInt(ret.size()));
    }

    /**
     * Builds new lists on every call, so callers can strip lines with Iterator.remove without
     * affecting later calls. The triples are the ring runs {1,2,3}, {3,4,5}, {5,6,7}, {7,8,1} and
     * the center lines pairing 1-5, 2-6, 3-7 and 4-8. who 1 leaves out {5,6,7}, who -1 leaves out
     * {1,2,3}, and any other value, such as 0 or 3, keeps all eight.
     */
    private static List<List<Integer>> buildLines(int who) {
        List<List<Integer>> ret = new ArrayList<>();
        List<Integer> a = new ArrayList<>();
        a.add(1);
        a.add(2);
        a.add(3);
        List<Integer> b = new ArrayList<>();
        b.add(3);
        b.add(4);
        b.add(5);
        List<Integer> c = new ArrayList<>();
        c.add(5);
        c.add(6);
        c.add(7);
        List<Integer> d = new ArrayList<>();
        d.add(7);
        d.add(8);
        d.add(1);
        List<Integer> e = new ArrayList<>();
        e.add(1);
        e.add(0);
        e.add(5);
        List<Integer> f = new ArrayList<>();
        f.add(2);
        f.add(0);
        f.add(6);
        List<Integer> g = new ArrayList<>();
        g.add(3);
        g.add(0);
        g.add(7);
        List<Integer> h = new ArrayList<>();
        h.add(4);
        h.add(0);
        h.add(8);
        // The order a to h matters to findLineCompletion, which returns from the first matching
        // line.
        if (who != -1)
            ret.add(a);
        ret.add(b);
        if (who != 1)
            ret.add(c);
        ret.add(d);
        ret.add(e);
        ret.add(f);
        ret.add(g);
        ret.add(h);
        return ret;
    }

    /**
     * Returns true, and records bead index 0, when bc[0] is on the given line and one of its ring
     * neighbours is tile. An empty bc gives false.
     */
    private static boolean tryFillLine(List<Integer> ret, int tile, Integer[] bc, List<Integer> line) {
        if (bc.length > 0) {
            int nc = bc[0], na = AppUtils.prevCell(nc), nb = AppUtils.nextCell(nc);
            // tile counts when it equals either ring neighbour of bc[0] as prevCell and nextCell
            // report them. The same 0 can be added once per matching line, so removables may hold
            // duplicates.
            if (line.contains(nc) && (na == tile || nb == tile)) {
                ret.add(0);
                return true;
            }
        }
        return false;
    }

    /**
     * True when all three of bc's cells lie on one line, in any order, so bc needs at least three
     * entries. Player 1 is checked against the lines without {5,6,7}, every other player against
     * all eight. Example: bc {6,2,0} matches {2,0,6}.
     */
    public static boolean isWinningLine(Integer[] bc, int player) {
        List<List<Integer>> lines = buildLines(player == 1 ? 1 : 0);
        for (List<Integer> l : lines) {
            if (l.contains(bc[0]) && l.contains(bc[1]) && l.contains(bc[2])) {
                return true;
            }
        }
        return false;
    }

    /**
     * t holds {i, j, k, target}: beads i and j sit on line l and k is the third bead. The first
     * free cell on l that passes one test goes into t[3], then t is added to p and true returned.
     * The test passes if the cell is 0, or if one of its ring neighbours is bead k's cell and not
     * bead i's or j's, or if bead k is at the center while i and j are not. On false, t[3] may
     * still hold the last free cell examined, but t is not added.
     */
    private static boolean collectCandidate(Integer[] t, List<Integer[]> p, List<Integer> l, Integer[] bc, List<Integer> freeCells) {
        for (Integer cell : freeCells) {
            if (l.contains(cell)) {
                t[3] = cell;
                if (cell == 0) {//center of board is free
                    p.add(t);
                    return true;
                }
                int na = AppUtils.prevCell(cell), nb = AppUtils.nextCell(cell);
                if ((na != bc[t[0]] && na != bc[t[1]] && na == bc[t[2]])) {
                    p.add(t);
                    return true;
                } else if ((nb != bc[t[0]] && nb != bc[t[1]] && nb == bc[t[2]])) {
                    p.add(t);
                    return true;
                } else if (bc[t[0]] != 0 && bc[t[1]] != 0 && bc[t[2]] == 0) {
                    p.add(t);
                    return true;
                }
            }
        }
        return false;
    }

    //playable cell
    private static Integer[] randomFallbackMove(BoardSlot[] b, Integer[] bc) {
        // playable.get(i) holds bead i's reachable free cells, one entry per element of bc. The
        // draw repeats until it lands on a bead with a non-empty list, so at least one bead must
        // have a reachable free cell for this to return {bead index, target cell}.
        List<List<Integer>> playable = new ArrayList<>();
        for (int i = 0; i < bc.length; i++) {
            playable.add(i, AppUtils.reachableCells(bc[i], AppUtils.freeCells(b)));
        }
        int bead;
        do {
            bead = AppUtils.randomInt(playable.size());
        } while (playable.get(bead).size() == 0);
        int choice = AppUtils.randomInt(playable.get(bead).size());
        return new Integer[]{bead, playable.get(bead).get(choice)};
    }

    //playable cell
    public static Integer[] chooseCell(BoardSlot[] b, Integer[] bc, boolean isFork, int step) {
        // Collects a {bead, cell} pair for each free cell found in connectedCells of one of the
        // first three beads. A cell connected to two beads yields two pairs, which makes it more
        // likely in the random pick.
        List<Integer> free = AppUtils.freeCells(b);
        List<Integer[]> moves = new ArrayList<>();
        for (int cell : free) {
            for (int bead = 0; bead < 3; bead++) {
                for (Integer connected : AppUtils.connectedCells(bc[bead])) {
                    if (connected.equals(cell))
                        moves.add(new Integer[]{bead, connected});
                }
            }
        }
        // Without a fork at step 1, moves that target cell 0 are dropped, so this list never
        // proposes the center.
        if (!isFork && step == 1) {
            for (Iterator<Integer[]> it = moves.iterator(); it.hasNext(); ) {
                Integer[] move = it.next();
                if (move[1] != 0)
                    continue;
                it.remove();
            }
        } else if (!isFork && (step == 2 || step == 3)) {
            // At steps 2 and 3 with no connected move, the first bead by index whose opposite cell
            // is free moves to a random reachable free cell. The opposite cell only decides which
            // bead moves and need not be the target.
            if (moves.size() == 0) {
                for (int i = 0; i < 3; i++) {
                    if (free.contains(AppUtils.oppositeCell(bc[i]))) {
                        List<Integer> reachable = AppUtils.reachableCells(bc[i], free);
                        return new Integer[]{i, reachable.get(AppUtils.randomInt(reachable.size()))};
                    }
                }
            }
        }
        if (moves.size() > 0)
            return moves.get(AppUtils.randomInt(moves.size()));
        return randomFallbackMove(b, bc);
    }

    /**
     * Returns {bead index, target cell} from the first strategy that proposes something. p is -1
     * for player 1 and 0 otherwise, and negating it gives 1 or 0. Example: player 1 completes on
     * lines without {5,6,7}, blocks on lines without {1,2,3}, and at step 0 chooseEdgeMove also
     * sees the lines without {1,2,3}.
     */
    public static Integer[] nextMove(BoardSlot[] b, Integer[] bc, Integer[] oc, int player, int step) {
        List<Integer> free = AppUtils.freeCells(b);
        Integer[] ret;
        int p = player == 1 ? -1 : 0;
        // win if can
        ret = filterLines(bc, oc, free, p * -1);
        if (ret != null)
            return ret;
        // p of -1 here gives player 1 the same line set isOpponentLine uses.
        ret = filterOpponentLines(bc, oc, free, p);//block the opponent's line
        if (ret != null)
            return ret;
        // Step 0 goes straight to chooseEdgeMove with p. Later steps let chooseByOwner dispatch on
        // b[0]'s owner, and its -1 case passes -p instead, so the line set can differ between the
        // two paths.
        if (step == 0) {
            ret = chooseEdgeMove(b, bc, oc, p, step);
            if (ret != null)
                return ret;
        } else {
            ret = chooseByOwner(b, bc, oc, p, step);
            if (ret != null)
                return ret;
        }
        return randomFallbackMove(b, bc);
    }

    /**
     * A line counts when two of bc's cells sit on it, no oc cell lies on it and the third bead
     * passes collectCandidate's test. Returns {third bead index, free cell on the line}, drawn at
     * random from all such lines, or null. Example: bc {1,5,4}, no oc cell on {1,0,5} and cell 0
     * free: beads 0 and 1 match, collectCandidate accepts 0, and the result is {2, 0}.
     */
    private static Integer[] filterLines(Integer[] bc, Integer[] oc, List<Integer> freeCells, int p) {
        Integer[] t;
        List<Integer[]> candidates = new ArrayList<>();
        List<List<Integer>> lines = buildLines(p);
        //remove lines containing oc cells
        for (Integer cell : oc) {
            for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {
                if (it.next().contains(cell))
                    it.remove();
            }
        }
        //Remove lines without candidate
        for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {
            List<Integer> l = it.next();
            // A line stays only if some pair of beads sits on it; a line holding all three beads
            // also stays.
            if (!((l.contains(bc[0]) && l.contains(bc[1])) || (l.contains(bc[1]) && l.contains(bc[2])) || (l.contains(bc[2]) && l.contains(bc[0]))))
                it.remove();
        }

        for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {
            List<Integer> l = it.next();
            // Pairs are tried in the order (0,1), (1,2), (2,0), and only the first match on a line
            // is used, so a line holding all three beads is judged with bead 2 as the mover.
            if (l.contains(bc[0]) && l.contains(bc[1])) {//fill in empty cell on the line
                t = new Integer[]{0, 1, 2, null};
                if (!collectCandidate(t, candidates, l, bc, freeCells)) {
                    it.remove();
                }
                continue;
            }
            if (l.contains(bc[1]) && l.contains(bc[2])) {//fill in empty cell on the line
                t = new Integer[]{1, 2, 0, null};
                if (!collectCandidate(t, candidates, l, bc, freeCells)) {
                    it.remove();
                }
                continue;
            }
            if (l.contains(bc[2]) && l.contains(bc[0])) {//fill in empty cell on the line
                t = new Integer[]{2, 0, 1, null};
                if (!collectCandidate(t, candidates, l, bc, freeCells)) {
                    it.remove();
                }
                continue;
            }
            it.remove();
        }

        if (candidates.size() > 0) {
            Integer[] a = candidates.get(AppUtils.randomInt(candidates.size()));
            // a[2] is the third bead's index and a[3] the free cell collectCandidate stored.
            return new Integer[]{a[2], a[3]};
        }
        return null;
    }

    /**
     * Returns one cell. Step 0 takes cell 0 if b[0]'s owner is 0, else any free cell. Step 1 first
     * blocks oc's line, then calls remove with oppositeCell(oc[0]) when pc[0] is 0, or with
     * pc[0]'s prevCell and nextCell otherwise, and draws from the free cells. Step 2 completes
     * pc's line, then blocks oc's, then draws any free cell. Other steps give null.
     */
    public static Integer chooseSecondary(BoardSlot[] b, Integer[] pc, Integer[] oc, Integer step) {
        Integer ret;
        List<Integer> free = AppUtils.freeCells(b);
        switch (step) {
            case 0:
                return b[0].getOwner() == 0 ? Integer.valueOf(0) : free.get(AppUtils.randomInt(free.size()));
            case 1:
                ret = findLineCompletion(b, oc);
                if (ret != null)
                    return ret;
                Integer removed;
                // pc[0] is unboxed here, so pc must hold a non-null first entry.
                if (pc[0] == 0) {
                    removed = AppUtils.oppositeCell(oc[0]);
                } else {
                    free.remove(AppUtils.prevCell(pc[0]));
                    removed = AppUtils.nextCell(pc[0]);
                }
                free.remove(removed);
                break;
            case 2:
                ret = findLineCompletion(b, pc);
                if (ret != null)
                    return ret;
                ret = findLineCompletion(b, oc);
                if (ret != null)
                    return ret;
                break;
            default:
                return null;
        }
        return free.get(AppUtils.randomInt(free.size()));
    }

    /**
     * Uses the same all-three-on-one-line test as isWinningLine with the mirrored set: player 1 is
     * checked against the lines without {1,2,3}, other players against all eight.
     */
    public static boolean isOpponentLine(Integer[] bc, int player) {
        List<List<Integer>> lines = buildLines(player == 1 ? -1 : 0);
        for (List<Integer> l : lines) {
            if (l.contains(bc[0]) && l.contains(bc[1]) && l.contains(bc[2])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same test as collectCandidate. filterOpponentLines passes oc in as bc, so i, j
     * and k index the opponent's cells, and t[3] is the free cell that passes for the opponent's
     * third cell.
     */
    private static boolean collectOpponentCandidate(Integer[] t, List<Integer[]> p, List<Integer> l, Integer[] bc, List<Integer> freeCells) {
        for (Integer cell : freeCells) {
            if (l.contains(cell)) {
                t[3] = cell;
                if (cell == 0) {//center of board is free
                    p.add(t);
                    return true;
                }
                int na = AppUtils.prevCell(cell), nb = AppUtils.nextCell(cell);
                if ((na != bc[t[0]] && na != bc[t[1]] && na == bc[t[2]])) {
                    p.add(t);
                    return true;
                } else if ((nb != bc[t[0]] && nb != bc[t[1]] && nb == bc[t[2]])) {
                    p.add(t);
                    return true;
                } else if (bc[t[0]] != 0 && bc[t[1]] != 0 && bc[t[2]] == 0) {
                    p.add(t);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In bead order, finds the first bead whose two ring neighbours both have owner -1 and returns
     * a move to cell 0 for it; null if no bead qualifies. If that bead is on an odd cell and
     * either cell two steps away also has owner -1, one of the other two beads, picked at random,
     * goes to 0 instead. Example: bead 1 on cell 3, with owner -1 on both neighbours and on the
     * prevCell of its prev, gives {0,0} or {2,0}.
     */
    private static Integer[] opponentForkMove(BoardSlot[] b, Integer[] bc) {
        //check adjacent
        for (int x = 0; x < 3; x++) {
            int cell = bc[x];
            int prev = AppUtils.prevCell(cell), prev2 = AppUtils.prevCell(prev);
            int next = AppUtils.nextCell(cell), next2 = AppUtils.nextCell(next);
            if (b[prev].getOwner() == -1 && b[next].getOwner() == -1) {
                if (cell == 1 || cell == 3 || cell == 5 || cell == 7) {
                    if (b[prev2].getOwner() == -1 || b[next2].getOwner() == -1) {
                        //either adjacent has 3-adjacent free, if taken use alternate
                        List<Integer> others = new ArrayList<>();
                        for (int r = 0; r <= 2; r++)
                            if (x != r) {
                                others.add(r);
                            }
                        // others always holds exactly the two indices other than x.
                        return new Integer[]{others.get(AppUtils.randomInt(others.size())), 0};
                    }
                }
                return new Integer[]{x, 0};
            }
        }
        return null;
    }

    /**
     * Dispatches on b[0]'s owner: 1 goes to chooseCornerMove, 0 to opponentForkMove, and -1 to
     * chooseEdgeMove with p negated, so player 1 there uses the lines without {5,6,7}. Any other
     * owner gives null, which leaves nextMove to its random fallback.
     */
    private static Integer[] chooseByOwner(BoardSlot[] b, Integer[] bc, Integer[] oc, int p, int step) {
        switch (b[0].getOwner()) {
            case 1:
                return chooseCornerMove(b, bc);
            case 0:
                return opponentForkMove(b, bc);
            case -1:
                return chooseEdgeMove(b, bc, oc, p * -1, step);
            default:
                return null;
        }
    }

    /**
     * Mirrors filterLines for oc. Lines holding any of bc's cells are dropped. Lines with two oc
     * cells whose third oc cell passes collectOpponentCandidate each give a target, and each
     * target becomes a move for one of bc's beads. Returns one such {bead index, target} at
     * random, or null.
     */
    private static Integer[] filterOpponentLines(Integer[] bc, Integer[] oc, List<Integer> freeCells, int p) {
        Integer[] t;
        List<Integer[]> candidates = new ArrayList<>();
        List<List<Integer>> lines = buildLines(p);
        //remove lines containing bc cells
        for (Integer cell : bc) {
            for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {//remove other occupied cells
                if (it.next().contains(cell))
                    it.remove();
            }
        }
        // remove lines without oc position cells
        for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {
            List<Integer> l = it.next();
            if (!((l.contains(oc[0]) && l.contains(oc[1])) || (l.contains(oc[1]) && l.contains(oc[2])) || (l.contains(oc[2]) && l.contains(oc[0]))))
                it.remove();
        }
        //remove lines that cant be completed
        for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {
            List<Integer> l = it.next();
            if (l.contains(oc[0]) && l.contains(oc[1])) {//fill in empty cell on the line
                t = new Integer[]{0, 1, 2, null};
                if (!collectOpponentCandidate(t, candidates, l, oc, freeCells)) {
                    it.remove();
                }
                continue;
            }
            if (l.contains(oc[1]) && l.contains(oc[2])) {//fill in empty cell on the line
                t = new Integer[]{1, 2, 0, null};
                if (!collectOpponentCandidate(t, candidates, l, oc, freeCells)) {
                    it.remove();
                }
                continue;
            }
            if (l.contains(oc[2]) && l.contains(oc[0])) {//fill in empty cell on the line
                t = new Integer[]{2, 0, 1, null};
                if (!collectOpponentCandidate(t, candidates, l, oc, freeCells)) {
                    it.remove();
                }
                continue;
            }
            it.remove();
        }
        List<Integer[]> moves = new ArrayList<>();
        //select one from remaining lines
        for (Integer[] c : candidates) {
            // Every line still in lines added exactly one candidate, so each line's target is its
            // candidate's.
            int target = c[3];
            if (target == 0) {
                // For the center, the bead index is drawn by AppUtils.randomInt(3) rather than
                // taken from bead positions.
                moves.add(new Integer[]{AppUtils.randomInt(3), 0});
                continue;
            }
            int na = AppUtils.prevCell(target);
            int nb = AppUtils.nextCell(target);
            // Takes the first bead, in index order, that sits on a ring neighbour of target or at
            // the center. If there is none, this line adds nothing.
            for (int z = 0; z < 3; z++) {
                if (bc[z] == na) {
                    moves.add(new Integer[]{z, target});
                    break;
                }
                if (bc[z] == nb) {
                    moves.add(new Integer[]{z, target});
                    break;
                }
                if (bc[z] == 0) {
                    moves.add(new Integer[]{z, target});
                    break;
                }
            }
        }

        if (moves.size() > 0) {
            return moves.get(AppUtils.randomInt(moves.size()));
        }
        return null;
    }

    /**
     * edgeBeads keeps up to two indices of off-center beads that have a reachable free cell; a
     * third such bead overwrites edgeBeads[1]. avail also counts a movable center bead. Nothing is
     * proposed unless at least two beads can move. centerIndex stays null when no bead is at the
     * center.
     */
    private static Integer[] chooseCornerMove(BoardSlot[] b, Integer[] bc) {
        Integer[] edgeBeads = {null, null};
        Integer centerIndex = null;
        int avail = 0;
        int index = 0;
        // index follows the bead's position in bc, so edgeBeads and centerIndex hold bead indices,
        // not cells.
        for (int cell : bc) {
            List<Integer> free = AppUtils.reachableCells(cell, AppUtils.freeCells(b));
            if (!free.isEmpty()) {
                if (cell != 0)
                    if (edgeBeads[0] == null) {
                        edgeBeads[0] = index;
                    } else {
                        edgeBeads[1] = index;
                    }
                avail++;
            }
            if (cell == 0) {
                centerIndex = index;
            }
            index++;
        }
        List<Integer[]> moves = new ArrayList<>();
        // Each surviving edge bead adds at most one move from its own side checks. Through the
        // scan of free cells it can instead add one or more moves for the bead at centerIndex.
        if (avail >= 2) {
            edges:
            for (Integer bead : edgeBeads) {
                if (bead == null) continue;
                final int edgeCell = bc[bead];
                int prev = AppUtils.prevCell(edgeCell);
                int prev2 = AppUtils.prevCell(prev);
                int next = AppUtils.nextCell(edgeCell);
                int next2 = AppUtils.nextCell(next);
                // When both cells behind the bead, by prevCell, have owner 0, the bead steps to
                // prev. The mirrored case, where next and next2 both have owner 0, is the final
                // else, which sends it to next.
                if (b[prev].getOwner() == 0 && b[prev2].getOwner() == 0) {//get this full side
                    moves.add(new Integer[]{bead, prev});
                } else if (!(b[next].getOwner() == 0 && b[next2].getOwner() == 0)) {
                    // Reached when neither side has two owner-0 cells. Every proposal from this
                    // scan moves the bead at centerIndex rather than the edge bead.
                    for (int freeCell : AppUtils.freeCells(b)) {
                        prev = AppUtils.prevCell(freeCell);
                        next = AppUtils.nextCell(freeCell);
                        if (b[prev].getOwner() == -1 && b[next].getOwner() == -1) {//both adjacent free for oposite corner anchor
                            moves.add(new Integer[]{centerIndex, freeCell});
                            // Ends the scan for this edge bead. The break further down has the
                            // same effect, while the plain continue keeps scanning and can add
                            // several moves.
                            continue edges; // force the cell
                        }
                        if (b[prev].getOwner() == 0 && b[AppUtils.prevCell(prev)].getOwner() == -1 && b[next].getOwner() == -1) {//fourth  edge (force if avail)
                            Integer[] targets = {freeCell, AppUtils.prevCell(freeCell)};
                            moves.add(new Integer[]{centerIndex, targets[AppUtils.randomInt(targets.length)]});
                            continue;
                        }
                        if (b[next].getOwner() == 0 && b[AppUtils.nextCell(next)].getOwner() == -1 && b[prev].getOwner() == -1) {//second  edge
                            Integer[] targets = {freeCell, AppUtils.nextCell(freeCell)};
                            moves.add(new Integer[]{centerIndex, targets[AppUtils.randomInt(targets.length)]});
                            break;
                        }
                    }
                } else {
                    moves.add(new Integer[]{bead, next});
                }
            }
        }
        if (moves.size() > 0) {
            return moves.get(AppUtils.randomInt(moves.size()));
        }
        return null;
    }//chooseCornerMove end

    /**
     * Only lines with no free cell survive the first pass. tryFillLine looks for bc[0] on the line
     * itself and only ever adds 0, so removables can exclude bead 0 and no other.
     */
    private static Integer[] chooseEdgeMove(BoardSlot[] b, Integer[] bc, Integer[] oc, int p, int step) {
        // Returns {bead index, target} or null. p selects the line set, and its value differs
        // between nextMove's step 0 call and chooseByOwner's call.
        List<List<Integer>> lines = buildLines(p);
        for (Integer cell : AppUtils.freeCells(b)) {
            for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {//remove lines that still have a free cell
                if (it.next().contains(cell))
                    it.remove();
            }
        }
        List<Integer> removables = new ArrayList<>();
        //Remove lines that can't be used
        for (Iterator<List<Integer>> it = lines.iterator(); it.hasNext(); ) {
            List<Integer> l = it.next();
            // A line matches when two oc cells lie on it; the remaining oc cell is the tile that
            // tryFillLine compares with bc[0]'s ring neighbours.
            if (l.contains(oc[0]) && l.contains(oc[1])) {//fill in empty cell on the line
                if (!tryFillLine(removables, oc[2], bc, l)) {
                    it.remove();
                }
            } else if (l.contains(oc[1]) && l.contains(oc[2])) {//fill in empty cell on the line
                if (!tryFillLine(removables, oc[0], bc, l)) {
                    it.remove();
                }
            } else if (l.contains(oc[2]) && l.contains(oc[0])) {//fill in empty cell on the line
                if (!tryFillLine(removables, oc[1], bc, l)) {
                    it.remove();
                }
            } else
                it.remove();
        }

        List<Integer[]> moves = new ArrayList<>();
        if (step == 0 || step == 1) {//pick a random movable bead and a random cell for it
            Map<Integer, List<Integer>> reachable = new HashMap<>();
            for (int i = 0; i < 3; i++) {
                if (removables.contains(i)) continue;
                List<Integer> cells = AppUtils.reachableCells(bc[i], AppUtils.freeCells(b));
                if (cells.size() > 0)
                    reachable.put(i, cells);
            }
            // The loop redraws a bead index until it hits a stored key, so it ends only once
            // AppUtils.randomInt(3) produces one of them. An empty map skips the loop and leaves
            // moves empty.
            while (reachable.size() > 0) {
                int k = AppUtils.randomInt(3);
                if (reachable.containsKey(k)) {
                    List<Integer> l = reachable.get(k);
                    moves.add(new Integer[]{k, l.get(AppUtils.randomInt(l.size()))});
                    break;
                }
            }
        } else {//moves whose target keeps an adjacent cell free
            for (int x = 0; x < 3; x++) {
                if (removables.contains(x)) continue;
                List<Integer> cells = AppUtils.reachableCells(bc[x], AppUtils.freeCells(b));
                for (int y : cells) {
                    int m = AppUtils.prevCell(y), n = AppUtils.nextCell(y);
                    // A target whose prevCell or nextCell has owner -1 is added once, even when
                    // both do, because of the else-if.
                    if (b[m].getOwner() == -1) {
                        moves.add(new Integer[]{x, y});
                    } else if (b[n].getOwner() == -1) {
                        moves.add(new Integer[]{x, y});
                    }
                }
            }
        }
        if (moves.size() > 0) {
            return moves.get(AppUtils.randomInt(moves.size()));
        }
        return null;
    }

    /**
     * Scans all eight lines, since 3 is neither 1 nor -1, in buildLines order. Returns the first
     * free cell found on a line holding a pair of pc's cells, and since a line has three cells,
     * that is the line's third cell. A null pc[2] limits the check to the pair pc[0], pc[1].
     * Returns null if no such line has a free cell. Example: pc {2,6,null} with 0 free returns 0
     * from {2,0,6}.
     */
    private static Integer findLineCompletion(BoardSlot[] b, Integer[] pc) {
        List<List<Integer>> lines = buildLines(3);
        List<Integer> free = AppUtils.freeCells(b);
        for (List<Integer> line : lines) {
            if (line.contains(pc[0]) && line.contains(pc[1])) {
                for (Integer cell : free) {
                    if (line.contains(cell))
                        return cell;
                }
            }
            if (pc[2] != null && line.contains(pc[1]) && line.contains(pc[2])) {
                for (Integer cell : free) {
                    if (line.contains(cell))
                        return cell;
                }
            }
            if (pc[2] != null && line.contains(pc[0]) && line.contains(pc[2])) {
                for (Integer cell : free) {
                    if (line.contains(cell))
                        return cell;
                }
            }
        }
        return null;
    }

}
