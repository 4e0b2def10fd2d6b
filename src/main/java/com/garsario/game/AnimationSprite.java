/*
 * Plays frame-based sprite animations whose frame data sits in static tables shared by every
 * instance. loadFrames must run before any instance is used; it fills the frame lists and a
 * width/height pair for each sequence. An instance holds only a sequence number, current frame,
 * tick count and flags. advance steps frames by each frame's duration, restart and seekToEnd jump
 * to either end while honouring the backwards bit, and the draw methods render the current frame's
 * cells, optionally placing two child sprites at the frame's attachment points.
 */
package com.garsario.game;

import java.io.DataInputStream;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;

public final class AnimationSprite {
    /**
     * Per sequence, index 0 is the width and index 1 the height from the sequence header, the same
     * for every frame.
     */
    private static short[][] frameSizes;
    /**
     * Indexed [sequence][frame] and shared by all instances, so edits made through
     * setCellComponent show in every sprite playing that sequence.
     */
    private static Frame[][] frames;
    // Bit 2: play backwards, bit 4: paused, bit 8: set when the sequence has wrapped around.
    public short flags = 1;
    public short frameIndex;
    public short sequenceIndex;
    public short tickCounter;

    public AnimationSprite(int sequence) {
        this.sequenceIndex = (short) sequence;
    }

    /**
     * Reads big-endian data: an int sequence count; per sequence a short frame count, four skipped
     * bytes, short width and height; per frame four skipped bytes, short anchors, byte cell count,
     * byte duration, short offsets, a flag byte with optional child points, then three shorts per
     * cell. Any exception stops reading and is printed, and the finally block closes the file and
     * always requests garbage collection.
     */
    public static void loadFrames(GameHost game, String filename) {
        DataInputStream input = null;
        try {
            input = new DataInputStream(game.getFileIO().readAsset(filename));
            int sequenceCount = input.readInt();
            frames = new Frame[sequenceCount][];
            frameSizes = new short[sequenceCount][2];
            for (int seq = 0; seq < sequenceCount; seq++) {
                int frameCount = input.readShort();
                input.skipBytes(4);
                frameSizes[seq][0] = input.readShort();
                frameSizes[seq][1] = input.readShort();
                // A sequence with zero frames keeps a null entry in frames.
                if (frameCount > 0) {
                    frames[seq] = new Frame[frameCount];
                    for (int frameNo = 0; frameNo < frameCount; frameNo++) {
                        Frame frame = new Frame();
                        frames[seq][frameNo] = frame;
                        input.skipBytes(4);
                        frame.anchorX = input.readShort();
                        frame.anchorY = input.readShort();
                        int cellCount = input.readByte();
                        frame.cells = new long[cellCount];
                        frame.duration = input.readByte();
                        frame.offsetX = input.readShort();
                        frame.offsetY = input.readShort();
                        frame.flagBits = input.readByte();
                        // Bit 1: the frame carries an attachment point for the first child.
                        if ((frame.flagBits & 1) != 0) {
                            frame.childAX = input.readByte();
                            frame.childAY = input.readByte();
                        }
                        // Bit 2: the frame carries an attachment point for the second child.
                        if ((frame.flagBits & 2) != 0) {
                            frame.childBX = input.readByte();
                            frame.childBY = input.readByte();
                        }
                        for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                            int sprite = input.readShort();
                            // Each field is masked to 16 bits, so an x of -5 is stored as 65531
                            // and comes back as -5 through the short casts used when reading.
                            int x = input.readShort();
                            int y = input.readShort();
                            // Packs sprite id, x and y into 16-bit fields; the non-zero low word marks the cell as drawable.
                            frame.cells[cellIndex] = ((long) (sprite & 65535) << 48 & -281474976710656L) | ((long) (x & 65535) << 32 & 281470681743360L) | ((long) (y & 65535) << 16 & 4294901760L) | 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        } finally {
            try {
                input.close();
            } catch (Exception ignore) {
            }
            System.gc();
        }
    }

    /**
     * Mask -13 clears bits 4 and 8, then the frame rewinds to the first, or to the last when
     * playing backwards, with a fresh tick count.
     */
    public final void restart() {
        this.flags = (short) (this.flags & -13);
        if ((this.flags & 2) == 0) {
            this.frameIndex = 0;
        } else {
            this.frameIndex = (short) (frames[this.sequenceIndex].length - 1);
        }
        this.tickCounter = 0;
    }

    /**
     * Indexes at or past the frame count are ignored; when playing backwards the index is mirrored
     * as length minus one minus index, so with 5 frames index 1 selects frame 3.
     */
    public final void setFrame(int index) {
        if (index < frames[this.sequenceIndex].length) {
            this.frameIndex = (short) ((this.flags & 2) != 0 ? frames[this.sequenceIndex].length - 1 - index : index);
        }
    }

    /**
     * Changes one 16-bit field of a cell in the sequence's first frame only: component 0 is the
     * sprite id, 1 is x, 2 is y, 3 is the drawable word. Setting component 3 to 0 makes the draw
     * methods skip that cell. Bad cell indexes are ignored; componentIndex must be 0 to 3.
     */
    public final void setCellComponent(int cellIndex, byte componentIndex, int value) {
        if (cellIndex >= 0 && cellIndex < frames[this.sequenceIndex][0].cells.length) {
            long[] c = {(frames[this.sequenceIndex][0].cells[cellIndex] >> 48) & 65535, (frames[this.sequenceIndex][0].cells[cellIndex] >> 32) & 65535, (frames[this.sequenceIndex][0].cells[cellIndex] >> 16) & 65535, frames[this.sequenceIndex][0].cells[cellIndex] & 65535};
            // Repacking keeps only the low 16 bits, so a value of 70000 is stored as 4464.
            c[componentIndex] = value;
            frames[this.sequenceIndex][0].cells[cellIndex] = ((c[0] << 48) & -281474976710656L) | ((c[1] << 32) & 281470681743360L) | ((c[2] << 16) & 4294901760L) | (c[3] & 65535);
        }
    }

    /**
     * Draws every cell with a non-zero low word at its packed x and y plus the frame offset plus
     * the given origin; attachment points are ignored, so children never draw children of their
     * own.
     */
    public final void drawCells(Graphics g, int x, int y) {
        Frame f = frames[this.sequenceIndex][this.frameIndex];
        int cellCount = f.cells.length;
        for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
            long c = frames[this.sequenceIndex][this.frameIndex].cells[cellIndex];
            if ((c & 65535) != 0) {
                Drawing.drawSprite(g, ((short) ((c >> 32) & 65535) + x) + f.offsetX, ((short) ((c >> 16) & 65535) + y) + f.offsetY, (short) ((c >> 48) & 65535), 0);
            }
        }
    }

    /**
     * Draws this sprite's cells, then each non-null child whose flag bit is set on the current
     * frame, so children appear on top. Example: origin x 100, frame offsetX -8 and childAX 12 put
     * child A's origin at x 104.
     */
    public final void drawWithChildren(Graphics g, int x, int y, AnimationSprite childA, AnimationSprite childB) {
        Frame f = frames[this.sequenceIndex][this.frameIndex];
        int cellCount = f.cells.length;
        int baseX = f.offsetX + x;
        int baseY = f.offsetY + y;
        for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
            long c = frames[this.sequenceIndex][this.frameIndex].cells[cellIndex];
            if ((c & 65535) != 0) {
                Drawing.drawSprite(g, ((short) ((c >> 32) & 65535) + x) + f.offsetX, ((short) ((c >> 16) & 65535) + y) + f.offsetY, (short) ((c >> 48) & 65535), 0);
            }
        }
        if ((f.flagBits & 1) != 0 && childA != null) {
            childA.drawCells(g, baseX + f.childAX, baseY + f.childAY);
        }
        if ((f.flagBits & 2) != 0 && childB != null) {
            childB.drawCells(g, baseX + f.childBX, baseY + f.childBY);
        }
    }

    /**
     * Leaves the tick count and flags untouched.
     */
    public final void seekToEnd() {
        if ((this.flags & 2) == 0) {
            this.frameIndex = (short) (frames[this.sequenceIndex].length - 1);
        } else {
            this.frameIndex = 0;
        }
    }

    /**
     * Same placement as drawWithChildren, but children come first, so the parent's cells cover
     * them where they overlap.
     */
    public final void drawChildrenFirst(Graphics g, int x, int y, AnimationSprite childA, AnimationSprite childB) {
        Frame f = frames[this.sequenceIndex][this.frameIndex];
        int cellCount = f.cells.length;
        int baseX = f.offsetX + x;
        int baseY = f.offsetY + y;
        if ((f.flagBits & 1) != 0 && childA != null) {
            childA.drawCells(g, baseX + f.childAX, baseY + f.childAY);
        }
        if ((f.flagBits & 2) != 0 && childB != null) {
            childB.drawCells(g, baseX + f.childBX, baseY + f.childBY);
        }
        for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
            long c = frames[this.sequenceIndex][this.frameIndex].cells[cellIndex];
            if ((c & 65535) != 0) {
                Drawing.drawSprite(g, ((short) ((c >> 32) & 65535) + x) + f.offsetX, ((short) ((c >> 16) & 65535) + y) + f.offsetY, (short) ((c >> 48) & 65535), 0);
            }
        }
    }

    public final void resume() {
        this.flags = (short) (this.flags & -5);
    }

    /**
     * Does nothing while paused. Each call counts a tick; once the count reaches the frame's
     * duration the frame moves one step, wrapping at either end and setting bit 8, while any other
     * frame change clears it. Example: two frames of duration 3 played forwards reach frame 1 on
     * the third call and wrap to frame 0 on the sixth. A duration of 0 or 1 changes frame every
     * call.
     */
    public final void advance() {
        if ((this.flags & 4) == 0) {
            this.tickCounter++;
            if ((this.flags & 2) == 0) {
                if (this.tickCounter >= frames[this.sequenceIndex][this.frameIndex].duration) {
                    this.tickCounter = 0;
                    this.frameIndex++;
                    if (this.frameIndex >= frames[this.sequenceIndex].length) {
                        this.frameIndex = 0;
                        this.flags = (short) (this.flags | 8);
                        return;
                    }
                    this.flags = (short) (this.flags & -9);
                }
            } else if (this.tickCounter >= frames[this.sequenceIndex][this.frameIndex].duration) {
                this.tickCounter = 0;
                this.frameIndex--;
                if (this.frameIndex < 0) {
                    this.frameIndex = (short) (frames[this.sequenceIndex].length - 1);
                    this.flags = (short) (this.flags | 8);
                    return;
                }
                this.flags = (short) (this.flags & -9);
            }
        }
    }

    public final short getOffsetX() {
        short f = this.frameIndex;
        // Cell 0's raw x without the frame offset, or 0 when the frame index is out of range or
        // the frame has no cells.
        return (f < 0 || f >= frames[this.sequenceIndex].length || frames[this.sequenceIndex][f].cells.length <= 0) ? 0 : (short) ((frames[this.sequenceIndex][f].cells[0] >> 32) & 65535);
    }

    public final int getFrameCount() {
        return frames[this.sequenceIndex].length;
    }

    /**
     * Reads cell 1, not cell 0: its x plus the frame offset, or -1 when the frame has fewer than
     * two cells.
     */
    public final int getCellX() {
        int cellIndex = 1;
        int x = -1;
        if (1 < frames[this.sequenceIndex][this.frameIndex].cells.length) {
            x = frames[this.sequenceIndex][this.frameIndex].offsetX + ((short) ((frames[this.sequenceIndex][this.frameIndex].cells[cellIndex] >> 32) & 65535));
        }
        return x;
    }

    public final int getCellY() {
        int cellIndex = 1;
        int y = -1;
        if (1 < frames[this.sequenceIndex][this.frameIndex].cells.length) {
            y = frames[this.sequenceIndex][this.frameIndex].offsetY + ((short) ((frames[this.sequenceIndex][this.frameIndex].cells[cellIndex] >> 16) & 65535));
        }
        return y;
    }

    /**
     * Passes cell 1's sprite id to Drawing.getWidth, or returns -1 when there are fewer than two
     * cells.
     */
    public final int getCellType() {
        int cellIndex = 1;
        int t = -1;
        if (1 < frames[this.sequenceIndex][this.frameIndex].cells.length) {
            t = Drawing.getWidth((short) ((frames[this.sequenceIndex][this.frameIndex].cells[cellIndex] >> 48) & 65535));
        }
        return t;
    }

    /**
     * The flag bit is not checked, so a frame without child A's point yields just its offsetX.
     */
    public final int getChildX() {
        return frames[this.sequenceIndex][this.frameIndex].offsetX + frames[this.sequenceIndex][this.frameIndex].childAX;
    }

    public final int getChildY() {
        return frames[this.sequenceIndex][this.frameIndex].offsetY + frames[this.sequenceIndex][this.frameIndex].childAY;
    }

    public final int getWidth() {
        return frameSizes[this.sequenceIndex][0];
    }

    public final int getHeight() {
        return frameSizes[this.sequenceIndex][1];
    }

    public final int getAnchorX() {
        return frames[this.sequenceIndex][this.frameIndex].anchorX;
    }

    public final int getAnchorY() {
        return frames[this.sequenceIndex][this.frameIndex].anchorY;
    }
}
