/*
 * Boards are arrays of these indexed by cell number, and a new slot is free because owner starts
 * at 0.
 */
package com.jalsarel;

/**
 * One cell of the nine-cell board. The owner is 0 when the cell is free, 1 for a bead of the side
 * whose beads MoveSelector gets first (pc, bc), and -1 for a bead of the other side (oc).
 */
public class BoardSlot {
    private int owner;

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

}
