/*
 * Each printed result comes from a fresh board except b, which nextMove and chooseCell both read.
 * The line checks and the GameMessage round trip need no board. toBytes writes the message as
 * UTF-8 JSON text, and fromBytes reads it back, or gives a partly filled message from broken text.
 */
package com.jalsarel;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Does a caller's part once for each job: builds boards, asks MoveSelector for placements and
 * moves, checks lines, and sends and reads a GameMessage. Owners: 0 free, 1 the computer, -1 the
 * other side.
 */
public class Example {

    /**
     * The array index is the cell number, so nine owners give cells 0 to 8.
     */
    static BoardSlot[] board(int... owners) {
        BoardSlot[] b = new BoardSlot[owners.length];
        for (int i = 0; i < owners.length; i++) {
            b[i] = new BoardSlot();
            b[i].setOwner(owners[i]);
        }
        return b;
    }

    public static void main(String[] args) {
        // Three null slots stand for a side with no beads placed yet.
        Integer[] none = {null, null, null};
        System.out.println("pickMove, first bead on an empty board: "
                + MoveSelector.pickMove(board(0, 0, 0, 0, 0, 0, 0, 0, 0), none, none, 0));
        System.out.println("chooseSecondary, after the other side took cell 2: "
                + MoveSelector.chooseSecondary(board(0, 0, -1, 0, 0, 0, 0, 0, 0), none, new Integer[]{2, null, null}, 0));

        // The computer's beads on 1, 2 and 4 can win by moving the bead on 4 to the free cell 3.
        BoardSlot[] b = board(-1, 1, 1, 0, 1, 0, -1, -1, 0);
        Integer[] bc = {1, 2, 4};
        Integer[] oc = {0, 6, 7};
        // Prints [2, 3]: bc[2], the bead on 4, moves to 3.
        System.out.println("nextMove {bead, cell}: " + Arrays.toString(MoveSelector.nextMove(b, bc, oc, 1, 1)));
        System.out.println("chooseCell {bead, cell}: " + Arrays.toString(MoveSelector.chooseCell(b, bc, false, 1)));

        // 1-2-3 and 1-0-5 are winning lines for player 1, 5-6-7 is an opponent line, and 1-2-4 is
        // neither.
        for (Integer[] line : new Integer[][]{{1, 2, 3}, {5, 6, 7}, {1, 0, 5}, {1, 2, 4}}) {
            System.out.println(Arrays.toString(line) + " isWinningLine: " + MoveSelector.isWinningLine(line, 1)
                    + ", isOpponentLine: " + MoveSelector.isOpponentLine(line, 1));
        }

        GameMessage sent = new GameMessage();
        sent.setDataCode(3);
        sent.setStoneNumber(1);
        sent.setTargetStonePosition(3);
        byte[] bytes = GameMessage.toBytes(sent);
        System.out.println("sent: " + new String(bytes, Charset.forName("UTF-8")));
        GameMessage read = GameMessage.fromBytes(bytes);
        // messageIndex was never set, so it prints null.
        System.out.println("read: dataCode " + read.getDataCode() + ", stoneNumber " + read.getStoneNumber()
                + ", targetStonePosition " + read.getTargetStonePosition() + ", messageIndex " + read.getMessageIndex());
        // Broken text gives a message rather than an exception, with dataCode null.
        GameMessage malformed = GameMessage.fromBytes("{dataCode:".getBytes(Charset.forName("UTF-8")));
        System.out.println("malformed: dataCode " + malformed.getDataCode());
    }

}
