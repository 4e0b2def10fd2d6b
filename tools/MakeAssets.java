// Makes every asset file the game reads, from the tables below, into src/main/assets/.
// Run from the project root: java tools/MakeAssets.java   (needs /usr/bin/lame for the sounds)
// All pictures are plain placeholder shapes with a word; sounds are plain tones.

import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;
import javax.sound.sampled.*;

/**
 * Builds every asset from the static tables. main turns SPRITES, MENU and TILES into one 45-entry
 * sprite list whose positions are the sprite numbers, writes the sheets and binary files once per
 * FOLDERS entry, writes the backdrop pictures once per RESOLUTIONS entry, and finally writes
 * Strings.dat and the sounds.
 */
public class MakeAssets {
    /**
     * Every output path is built by plain string concatenation onto this, so the trailing slash is
     * required.
     */
    static final String OUT = "src/main/assets/";

    // Sprites 0..9 of pic.ndx (sizes at wvga): w, h, background, shape, fill, ink, word.
    // A background of "-" means transparent.
    static final String[] SPRITES = {
        "100, 40, -, round, 1E2A5A, E8EEFF, Back",      // 0 corner button normal
        "100, 40, -, round, FF9A1F, 1A1000, Back",      // 1 corner button focused
        "100, 40, -, round, 12463C, D8FFF0, More",      // 2 corner link normal
        "100, 40, -, round, FFE040, 1A1400, More",      // 3 corner link focused
        " 80, 80, -, level, 6A6A6A, FFFFFF, Locked",    // 4 level locked
        " 80, 80, -, level, 2E8B3E, FFFFFF, ",          // 5 level open
        " 80, 80, -, level, 2456C8, FFFFFF, Normal",    // 6 level with flag 2
        " 80, 80, -, level, 7A3CC0, FFFFFF, Fast",      // 7 level with flag 4
        " 80, 80, -, level, 9A7208, FFFFFF, Both",      // 8 level with both flags
        " 80, 80, -, ring,  FFE020, 000000, ",          // 9 level cursor
    };
    // Sprites 10..37: each word twice, normal then focused (120x60 at wvga).
    static final String[] MENU = {"Options", "Shop", "Play", "Credits", "Social", "Sound on", "Sound off",
        "Music on", "Music off", "Vibrate on", "Vibrate off", "Easy", "Normal", "Quit"};
    /**
     * The prefix ends in ", " so that appending a word supplies the seventh field, which is the
     * word.
     */
    static final String MENU_NORMAL = "120, 60, -, round, 1E2A5A, E8EEFF, ";
    static final String MENU_FOCUSED = "120, 60, -, round, FF9A1F, 1A1000, ";
    // Sprites 38..44, one map tile each (size 0 = the folder's tile size).
    static final String[] TILES = {
        "0, 0, -,      circle,  F0A050, 000000, ",      // 38 miner
        "0, 0, 3A2A1C, square,  3A2A1C, 000000, ",      // 39 floor
        "0, 0, -,      square,  80868E, 000000, ",      // 40 wall
        "0, 0, 6E4826, blob,    9A6C42, 000000, ",      // 41 dirt
        "0, 0, 3A2A1C, diamond, 30E0F0, 000000, ",      // 42 gem
        "0, 0, 3A2A1C, door,    D02828, 000000, ",      // 43 exit closed
        "0, 0, 3A2A1C, door,    28C040, 000000, ",      // 44 exit open
    };

    // Resource folders: name, scale, tile size, screen width, height (for logo.png).
    static final String[][] FOLDERS = {{"qvga", "0.4", "24", "320", "240"},
        {"hvga", "0.6", "32", "480", "320"}, {"wvga", "1.0", "48", "800", "480"}};
    // Resolution folders: name, width, height.
    static final String[][] RESOLUTIONS = {{"qvga", "320", "240"}, {"wqvga", "400", "240"},
        {"hvga", "480", "320"}, {"wvga", "800", "480"}, {"qhd", "960", "540"}};

    // anim.ani: per sequence the sprites of its frames (frame 0 normal, frame 1 focused).
    static final int[][] SEQUENCES = {{38}, {10, 11}, {12, 13}, {14, 15}, {16, 17}, {18, 19}, {20, 21},
        {22, 23}, {24, 25}, {26, 27}, {28, 29}, {30, 31}, {32, 33}, {34, 35}, {36, 37}};

    // tiles.dat: id, kind, sprite, second sprite.
    static final int[][] TILE_TYPES = {{1, 0, 39, 0}, {2, 1, 40, 0}, {3, 2, 41, 0}, {4, 3, 42, 0}, {5, 4, 43, 44}};

    // levels.m2l: '#' wall, '.' floor, ':' dirt, '*' gem, 'E' exit, 'S' start (floor). Seconds first.
    static final String MAP_CHARS = ".S#:*E";
    /**
     * Parallel to MAP_CHARS by index, and the values are TILE_TYPES ids: '.'→1, 'S'→1 (the start
     * is stored as floor), '#'→2, ':'→3, '*'→4, 'E'→5.
     */
    static final int[] MAP_IDS = {1, 1, 2, 3, 4, 5};     // tiles.dat ids of the map chars
    /**
     * Each entry is {seconds as Integer, map rows}; levels() casts both fields, so another type
     * here fails with a ClassCastException.
     */
    static final Object[][] LEVELS = {
        {60, new String[] {
            "############",
            "#S...:::...#",
            "#.##.:*:.#.#",
            "#..#.....#*#",
            "#*.#.::::#.#",
            "#..:...*...#",
            "#::..##...E#",
            "############"}},
        {70, new String[] {
            "##############",
            "#S..:::#.....#",
            "#.##.*.#.###.#",
            "#.#..::#.#*..#",
            "#.#.####.#.:.#",
            "#*:.....:..#.#",
            "####.##.####.#",
            "#E..:*..::*..#",
            "##############"}},
        {80, new String[] {
            "################",
            "#S.:::#....:..*#",
            "#.#.#.#.##.##..#",
            "#.#*#...#...#:.#",
            "#.####.##.#.#:.#",
            "#..::..#..#*...#",
            "###.##.#.###.###",
            "#*:.......:..:.#",
            "#..##:##.##.:*E#",
            "################"}},
    };

    // Strings.dat: id and text; all other ids of the 94 are empty.
    static final Object[][] STRINGS = {
        {3, "Options"}, {5, "Shop"}, {7, "Credits"}, {22, "Yes"}, {23, "No"}, {29, "OK"},
        {30, "This free edition opens ##NUM_LEVELS_DEMO## of the ##NUM_LEVELS## mines.\n"},
        {31, "Thank you for playing, and happy digging!"},
        {32, "Version ##APP_VERSION##\nGame design and code: the studio.\n"},
        {33, "Move the miner with the arrow keys or by tapping where he should go.\n"
            + "Walk into dirt to dig through it.\n"
            + "Collect every gem to open the exit, then walk into the exit.\n"
            + "Pause with the back key."},
        {62, "Pictures: plain shapes made by a small tool.\n"},
        {63, "Sounds: plain tones made by a small tool.\n"},
        {64, "Levels: small mines full of gems.\n"},
        {65, "Thank you for playing!\n"},
        {79, "Select level"}, {86, "Do you really want to quit this level?"},
        {87, "Thank you! All levels are unlocked.\n"},
        {88, "You can also move and choose with the device's arrow keys or gamepad.\n"},
        {89, "Unlock all levels in the full edition.\n"},
        {90, "Quit"}, {91, "Something went wrong."}, {92, "Message"}, {93, "How to play"},
    };

    // Sounds: file name and notes "frequency:milliseconds" (frequency 0 = silence).
    static final String[][] SOUNDS = {
        {"main_theme_lq", "262:250 330:250 392:250 523:250 392:250 330:250 294:250 262:250"},
        {"lava_theme_lq", "196:250 233:250 196:250 175:250 165:250 175:250 196:500"},
        {"mud_theme_lq", "220:250 262:250 294:250 262:250 220:250 196:250 220:500"},
        {"grass_theme_lq", "392:250 440:250 494:250 587:250 494:250 440:250 392:500"},
        {"sfx_pickup_gem", "880:100 1320:150"},
        {"die", "400:120 300:120 200:160"},
        {"sfx_kill_monster_pickaxe", "150:80 120:120"},
        {"sfx_kill_monster_bomb", "90:150 60:200"},
        {"lvl_clear", "523:100 659:100 784:100 1047:100"},
        {"new_life", "660:100 880:100 1100:150"},
        {"timewarning", "1000:100 0:80 1000:100"},
        {"sfx_cannon_fire", "110:120 80:160"},
        {"sfx_jump_on_spring", "300:80 500:80 700:80"},
        {"sfx_firetrap_kill", "700:100 500:100 300:100"},
        {"sfx_teleport", "600:60 900:60 1200:60 1500:60"},
        {"sfx_pickup_xlife", "784:100 988:100 1175:150"},
    };

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        // Order matters: 10 fixed sprites, then normal and focused copies of each of the 14 menu
        // words (10..37), then 7 tiles (38..44). SEQUENCES and TILE_TYPES refer to these
        // positions.
        List<String> sprites = new ArrayList<>(Arrays.asList(SPRITES));
        for (String word : MENU) {
            sprites.add(MENU_NORMAL + word);
            sprites.add(MENU_FOCUSED + word);
        }
        sprites.addAll(Arrays.asList(TILES));
        // 10 + 14×2 + 7 = 45. Adding a menu word or a tile breaks this check and shifts every
        // later sprite number.
        if (sprites.size() != 45) throw new IllegalStateException("expected 45 sprites");
        // Built once, before any folder is created, so an invalid map stops the run before any
        // files are written. Every folder gets the same bytes.
        byte[] levels = levels();
        for (String[] f : FOLDERS) {
            String dir = OUT + f[0] + "/common/";
            new File(dir).mkdirs();
            // Each folder has its own scale and tile size. For example, hvga draws at 0.6 with
            // 32-pixel tiles.
            spritePages(dir, sprites, Double.parseDouble(f[1]), Integer.parseInt(f[2]));
            tiles(dir);
            Files.write(Paths.get(dir + "levels.m2l"), levels);
            int w = Integer.parseInt(f[3]), h = Integer.parseInt(f[4]);
            // The logo is half the folder's screen, for example 400×240 for wvga.
            picture(dir + "logo.png", w / 2, h / 2, "2A5CB8", "FFFFFF", "Loading", false);
        }
        // wqvga and qhd appear only here, so they get the four pictures but no sprite sheets,
        // tiles or levels.
        for (String[] r : RESOLUTIONS) {
            String dir = OUT + r[0] + "/common/";
            new File(dir).mkdirs();
            int w = Integer.parseInt(r[1]), h = Integer.parseInt(r[2]);
            splash(dir + "splash.png", w, h);
            // For example, wvga 800×480 gives a 320×72 logo.
            picture(dir + "splashlogo.png", w * 40 / 100, h * 15 / 100, "E0A020", "1A1000", "Logo", false);
            picture(dir + "finalsplash.png", w, h, "202838", "E8EEFF", "Goodbye", true);
            picture(dir + "touchcontrolDescription.png", w / 2, h * 2 / 5, "2E5E3A", "FFFFFF", "Arrows or tap to move", false);
        }
        // The gamepad pictures are written only to the wvga folder.
        String wvga = OUT + "wvga/common/";
        picture(wvga + "xperiaplayControlDescription.png", 400, 192, "3A3A7A", "FFFFFF", "Gamepad", false);
        BufferedImage circle = image(64, 64);
        draw(circle.createGraphics(), 0, 0, 64, 64, "-", "circle", "D0D0E0", "000000", "", 1.0);
        ImageIO.write(circle, "png", new File(wvga + "gamepad_circle.png"));
        BufferedImage cross = image(64, 64);
        draw(cross.createGraphics(), 0, 0, 64, 64, "-", "cross", "D0D0E0", "000000", "", 1.0);
        ImageIO.write(cross, "png", new File(wvga + "gamepad_cross.png"));
        // Strings and sounds go to the assets root and to sound/, not into the per-folder
        // directories.
        strings();
        sounds();
        System.out.println("Assets written to " + OUT);
    }

    /** Lays all sprites out in rows on p0.png, writes empty pages p1..p8, pic.ndx and anim.ani. */
    static void spritePages(String dir, List<String> sprites, double scale, int tile) throws IOException {
        // The sheet width scales from 1024, for example round(614.4) = 614 at hvga. Sprites are
        // kept 2 pixels apart.
        int sheetW = (int) Math.round(1024 * scale), gap = 2;
        int[][] rect = new int[sprites.size()][4];
        int x = 0, y = 0, rowH = 0;
        for (int i = 0; i < sprites.size(); i++) {
            // The limit -1 keeps trailing empty fields, so c[6] exists even when the word is
            // empty.
            String[] c = sprites.get(i).split(",", -1);
            int w = Integer.parseInt(c[0].trim()), h = Integer.parseInt(c[1].trim());
            // A size of 0 takes the folder's tile size; otherwise the wvga size is scaled, for
            // example 100×0.4 = 40 at qvga.
            w = w == 0 ? tile : (int) Math.round(w * scale);
            h = h == 0 ? tile : (int) Math.round(h * scale);
            // When the next sprite would overflow the width, a new row starts below the tallest
            // sprite of the current row plus the gap.
            if (x + w > sheetW) { x = 0; y += rowH + gap; rowH = 0; }
            rect[i] = new int[] {x, y, w, h};
            x += w + gap;
            rowH = Math.max(rowH, h);
        }
        // The sheet height is the last row's top plus that row's height.
        BufferedImage sheet = image(sheetW, y + rowH);
        for (int i = 0; i < sprites.size(); i++) {
            String[] c = sprites.get(i).split(",", -1);
            Graphics2D g = sheet.createGraphics();
            // The clip keeps a shape or word from spilling into the neighbouring sprites.
            g.clipRect(rect[i][0], rect[i][1], rect[i][2], rect[i][3]);
            draw(g, rect[i][0], rect[i][1], rect[i][2], rect[i][3], c[2].trim(), c[3].trim(),
                 c[4].trim(), c[5].trim(), c[6].trim(), scale);
            g.dispose();
        }
        ImageIO.write(sheet, "png", new File(dir + "p0.png"));
        // Pages p1..p8 are 4×4 images that stay fully transparent because image() is ARGB.
        for (int p = 1; p <= 8; p++) ImageIO.write(image(4, 4), "png", new File(dir + "p" + p + ".png"));

        DataOutputStream ndx = out(dir + "pic.ndx");
        // Layout: the int 9, the sprite count twice, four shorts (x, y, w, h) per sprite, then one
        // zero int for each empty page.
        ndx.writeInt(9);
        ndx.writeInt(sprites.size());
        ndx.writeInt(sprites.size());
        // Written as shorts, so every coordinate and size must stay below 32768.
        for (int[] r : rect) for (int v : r) ndx.writeShort(v);
        for (int p = 1; p <= 8; p++) ndx.writeInt(0);
        ndx.close();

        // Layout: the sequence count, then per sequence the frame count, four zero bytes and the
        // size, then each frame.
        DataOutputStream ani = out(dir + "anim.ani");
        ani.writeInt(SEQUENCES.length);
        for (int[] seq : SEQUENCES) {
            ani.writeShort(seq.length);
            ani.writeInt(0);                           // 4 skipped bytes
            // The size comes from the sequence's first sprite. The paired normal and focused menu
            // sprites share a size.
            ani.writeShort(rect[seq[0]][2]);
            ani.writeShort(rect[seq[0]][3]);
            for (int sprite : seq) {
                ani.writeInt(0);                       // 4 skipped bytes
                ani.writeShort(0); ani.writeShort(0);  // anchor x, y
                ani.writeByte(1);                      // cell count
                ani.writeByte(1);                      // duration
                ani.writeShort(0); ani.writeShort(0);  // offset x, y
                ani.writeByte(0);                      // flags: no child points
                // The frame's sprite number as a short, followed by two zero shorts.
                ani.writeShort(sprite); ani.writeShort(0); ani.writeShort(0);
            }
        }
        ani.close();
    }

    /** Draws one placeholder: an optional background square, one plain shape and a word. */
    static void draw(Graphics2D g, int x, int y, int w, int h, String bg, String shape,
                     String fill, String ink, String word, double scale) {
        smooth(g);
        // A background of "-" leaves the area transparent.
        if (!bg.equals("-")) { g.setColor(color(bg)); g.fillRect(x, y, w, h); }
        g.setColor(color(fill));
        // The arc is 35% of the shorter side, for example 14 for a 100×40 button.
        double arc = Math.min(w, h) * 0.35;
        switch (shape) {
            // round and level draw the same rounded rectangle. They differ only in where the word
            // goes.
            case "round", "level" -> g.fill(new RoundRectangle2D.Double(x, y, w, h, arc, arc));
            case "square" -> g.fillRect(x, y, w, h);
            case "circle" -> g.fill(new Ellipse2D.Double(x + w * 0.08, y + h * 0.08, w * 0.84, h * 0.84));
            case "blob" -> g.fill(new Ellipse2D.Double(x + w * 0.2, y + h * 0.25, w * 0.6, h * 0.45));
            // Corners use integer division, for example w = 48 gives x+24, x+42, x+24 and x+6.
            case "diamond" -> g.fill(new Polygon(new int[] {x + w / 2, x + w * 7 / 8, x + w / 2, x + w / 8},
                                                 new int[] {y + h / 8, y + h / 2, y + h * 7 / 8, y + h / 2}, 4));
            case "door" -> {
                // The rounded top uses an arc equal to its width, so it becomes a half circle. The
                // rectangle over the lower half squares off the bottom.
                g.fill(new RoundRectangle2D.Double(x + w * 0.2, y + h * 0.1, w * 0.6, h * 0.9, w * 0.6, w * 0.6));
                g.fill(new Rectangle2D.Double(x + w * 0.2, y + h * 0.5, w * 0.6, h * 0.5));
            }
            case "ring" -> {
                // The stroke is 4 pixels scaled but at least 2: qvga gives round(1.6) = 2, hvga
                // round(2.4) = 2, wvga 4. The shape is inset by half the stroke so the line stays
                // inside the clip.
                float t = Math.max(2, Math.round(4 * scale));
                g.setStroke(new BasicStroke(t));
                g.draw(new RoundRectangle2D.Double(x + t / 2, y + t / 2, w - t, h - t, arc, arc));
            }
            case "cross" -> {
                g.fillRect(x + w / 3, y, w / 3, h);
                g.fillRect(x, y + h / 3, w, h / 3);
            }
            // An unknown shape throws and ends the whole run.
            default -> throw new IllegalArgumentException(shape);
        }
        if (word.isEmpty()) return;
        g.setColor(color(ink));
        // A level's word sits in the top two-fifths, starting h/20 down, at most h/4 high. For
        // 80×80 that is a 32-pixel box at y+4 with a maximum size of 20.
        if (shape.equals("level")) text(g, word, x, y + h / 20, w, h * 2 / 5, h / 4);  // top: the game writes the number lower down
        else text(g, word, x, y, w, h, h / 2);
    }

    /** Writes the word centred in the box, in the largest bold font (up to max) that fits on one or two lines. */
    static void text(Graphics2D g, String word, int x, int y, int w, int h, int max) {
        // The padding is a tenth of the shorter side, at least 2. For example, 120×60 gives 6.
        int pad = Math.max(2, Math.min(w, h) / 10);
        // For "Arrows or tap to move" (length 21, middle 10) the spaces at 6, 9, 13 and 16 are 4,
        // 1, 3 and 6 from the middle, so the split is at 9. Because the comparison is strict, the
        // first of two equally near spaces is kept.
        int space = -1;                                          // the space nearest the middle, for two lines
        for (int i = 0; i < word.length(); i++)
            if (word.charAt(i) == ' ' && (space < 0 || Math.abs(i - word.length() / 2) < Math.abs(space - word.length() / 2))) space = i;
        // Tries sizes from max down to 5. A max below 5 is raised to 5.
        for (int size = Math.max(max, 5); size >= 5; size--) {
            g.setFont(new Font("DejaVu Sans", Font.BOLD, size));
            FontMetrics m = g.getFontMetrics();
            // At each size the one-line layout is tried before the two-line one. The largest size
            // that fits either layout wins, and at equal size one line is preferred.
            String[][] layouts = space < 0 ? new String[][] {{word}}
                : new String[][] {{word}, {word.substring(0, space), word.substring(space + 1)}};
            for (String[] lines : layouts) {
                int lineH = m.getAscent() + m.getDescent();
                // The padding is taken once from the height but twice from the width, once per
                // side.
                boolean fits = lines.length * lineH <= h - pad;
                for (String line : lines) fits &= m.stringWidth(line) <= w - 2 * pad;
                // At size 5 the one-line layout is drawn whether it fits or not, so the method
                // always draws the word.
                if (!fits && size > 5) continue;
                int top = y + (h - lines.length * lineH) / 2;
                for (int i = 0; i < lines.length; i++)
                    g.drawString(lines[i], x + (w - m.stringWidth(lines[i])) / 2, top + i * lineH + m.getAscent());
                return;
            }
        }
    }

    /** A picture of one rounded shape with a centred word; full = fill the whole picture first. */
    static void picture(String file, int w, int h, String fill, String ink, String word, boolean full) throws IOException {
        BufferedImage img = image(w, h);
        Graphics2D g = img.createGraphics();
        smooth(g);
        // For a full picture, the whole area is filled dark first, then the shape is inset by a
        // tenth of the shorter side. For example, 800×480 gives an inset of 48 and a 704×384
        // shape.
        if (full) { g.setColor(color("101420")); g.fillRect(0, 0, w, h); }
        int inset = full ? Math.min(w, h) / 10 : 0;
        // The word is left empty here so draw only paints the shape. The text follows with a size
        // limit based on the picture.
        draw(g, inset, inset, w - 2 * inset, h - 2 * inset, "-", "round", fill, ink, "", 1);
        g.setColor(color(ink));
        // The size limit is min(h/3, w/8), for example min(80, 50) = 50 for the 400×240 wvga logo.
        text(g, word, inset, inset, w - 2 * inset, h - 2 * inset, Math.min(h / 3, w / 8));
        g.dispose();
        ImageIO.write(img, "png", new File(file));
    }

    /** The menu backdrop: dark and calm, with a small word low in the right corner. */
    static void splash(String file, int w, int h) throws IOException {
        BufferedImage img = image(w, h);
        Graphics2D g = img.createGraphics();
        smooth(g);
        g.setColor(color("0E1422"));
        g.fillRect(0, 0, w, h);
        g.setColor(color("18223A"));
        // The panel is inset 4% from the sides and 6% from the top and bottom, with corners of a
        // fifth of the height.
        g.fill(new RoundRectangle2D.Double(w * 0.04, h * 0.06, w * 0.92, h * 0.88, h * 0.2, h * 0.2));
        g.setColor(color("6A7490"));
        // At wvga the word box starts at 600,384, is 160×48 and allows size 30.
        text(g, "Title", w * 3 / 4, h * 4 / 5, w / 5, h / 10, h / 16);
        g.dispose();
        ImageIO.write(img, "png", new File(file));
    }

    /** tiles.dat: int count, int data size, per tile short id, byte kind, six data bytes. */
    static void tiles(String dir) throws IOException {
        DataOutputStream o = out(dir + "tiles.dat");
        // The second int, 60, is written as is. Each tile then takes nine bytes.
        o.writeInt(TILE_TYPES.length);
        o.writeInt(60);
        for (int[] t : TILE_TYPES) {
            o.writeShort(t[0]);
            o.writeByte(t[1]);
            // The sprite numbers are written as bytes, which works for the numbers used here, all
            // at most 44. The second sprite is 0 except for the exit, whose open look is 44.
            o.write(new byte[] {(byte) t[2], (byte) t[3], 0, 0, 0, 0});
        }
        o.close();
    }

    /** levels.m2l from the string maps; fails unless every gem and the exit can be reached from the start. */
    static byte[] levels() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeInt(LEVELS.length);
        for (int n = 0; n < LEVELS.length; n++) {
            String[] map = (String[]) LEVELS[n][1];
            // The column count comes from the first row, and every row is checked against it.
            int cols = map[0].length(), rows = map.length, sx = -1, sy = -1, gems = 0, exits = 0;
            for (int r = 0; r < rows; r++) {
                if (map[r].length() != cols) throw new IllegalStateException("level " + n + " row " + r + " length");
                for (int c = 0; c < cols; c++) {
                    char ch = map[r].charAt(c);
                    // If a map has several 'S', the last one scanned becomes the start.
                    if (ch == 'S') { sx = c; sy = r; }
                    if (ch == '*') gems++;
                    if (ch == 'E') exits++;
                    boolean edge = r == 0 || c == 0 || r == rows - 1 || c == cols - 1;
                    // Requiring a closed border of '#' means the flood below never reaches the map
                    // edge.
                    if (edge && ch != '#') throw new IllegalStateException("level " + n + " border open at " + c + "," + r);
                }
            }
            // A level must have a start, exactly one exit and between 3 and 6 gems.
            if (sx < 0 || exits != 1 || gems < 3 || gems > 6) throw new IllegalStateException("level " + n + " needs S, one E, 3-6 gems");
            boolean[][] seen = new boolean[rows][cols];
            ArrayDeque<int[]> queue = new ArrayDeque<>();
            queue.add(new int[] {sx, sy});
            seen[sy][sx] = true;
            // A breadth-first flood from the start over every non-'#' cell. Dirt and gems count as
            // passable because the miner digs and collects them.
            while (!queue.isEmpty()) {
                int[] p = queue.poll();
                // The exit is marked seen but not expanded, so a gem reachable only through the
                // exit fails the check.
                if (map[p[1]].charAt(p[0]) == 'E') continue;   // a closed exit is a goal, not a way through
                for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    int c = p[0] + d[0], r = p[1] + d[1];
                    if (r >= 0 && c >= 0 && r < rows && c < cols && !seen[r][c] && map[r].charAt(c) != '#') {
                        seen[r][c] = true;
                        queue.add(new int[] {c, r});
                    }
                }
            }
            // Every gem and the exit must have been reached, otherwise the run stops and names the
            // cell.
            for (int r = 0; r < rows; r++)
                for (int c = 0; c < cols; c++)
                    if ("*E".indexOf(map[r].charAt(c)) >= 0 && !seen[r][c])
                        throw new IllegalStateException("level " + n + ": " + map[r].charAt(c) + " at " + c + "," + r + " unreachable");
            // Record: cols, rows, start x, start y and seconds as shorts, then one tile-id byte
            // per cell, row by row. For example, the 12×8 first level takes 10 + 96 bytes.
            o.writeShort(cols); o.writeShort(rows); o.writeShort(sx); o.writeShort(sy);
            o.writeShort((Integer) LEVELS[n][0]);
            for (String row : map)
                for (char ch : row.toCharArray()) {
                    int k = MAP_CHARS.indexOf(ch);
                    // Any character outside MAP_CHARS stops the run, even one that passed the
                    // reachability check.
                    if (k < 0) throw new IllegalStateException("unknown map char " + ch);
                    o.writeByte(MAP_IDS[k]);
                }
        }
        // The same array is written to every resolution folder.
        return bytes.toByteArray();
    }

    /** Strings.dat: 94 writeUTF strings, empty where the table has none. */
    static void strings() throws IOException {
        // Ids index this array, so an id outside 0..93 throws. A repeated id keeps the later text.
        String[] all = new String[94];
        Arrays.fill(all, "");
        for (Object[] s : STRINGS) all[(Integer) s[0]] = (String) s[1];
        DataOutputStream o = out(OUT + "Strings.dat");
        // writeUTF writes a two-byte length, then modified UTF-8, so each text is limited to 65535
        // encoded bytes.
        for (String s : all) o.writeUTF(s);
        o.close();
    }

    /** Each sound: plain sine tones into a WAV, then lame makes a small mono MP3 and the WAV is deleted. */
    static void sounds() throws Exception {
        new File(OUT + "sound").mkdirs();
        // The tones are 16-bit mono at 22050 samples per second.
        float rate = 22050;
        for (String[] s : SOUNDS) {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            for (String note : s[1].split(" ")) {
                double freq = Double.parseDouble(note.split(":")[0]);
                // For example, 250 ms gives 22050×250/1000 = 5512.5, truncated to 5512 samples.
                int count = (int) (rate * Integer.parseInt(note.split(":")[1]) / 1000);
                for (int i = 0; i < count; i++) {
                    // min(i, count-i) is the distance to the nearer end of the note, so the volume
                    // ramps over 220.5 samples at each end. A frequency of 0 gives sin 0, which is
                    // silence.
                    double fade = Math.min(1, Math.min(i, count - i) / (rate * 0.01));  // 10 ms in and out, no clicks
                    // 9000 is well under the 16-bit limit of 32767.
                    short v = (short) (Math.sin(2 * Math.PI * freq * i / rate) * 9000 * fade);
                    // The low byte comes first, matching the little-endian AudioFormat below.
                    pcm.write(v & 0xFF);
                    pcm.write((v >> 8) & 0xFF);
                }
            }
            byte[] data = pcm.toByteArray();
            File wav = new File(OUT + "sound/" + s[0] + ".wav");
            AudioFormat format = new AudioFormat(rate, 16, 1, true, false);
            // The frame count is bytes/2 because each mono 16-bit frame is two bytes.
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, data.length / 2),
                              AudioFileFormat.Type.WAVE, wav);
            // Runs lame for mono at 32 kbit/s. inheritIO sends its output to this console.
            Process p = new ProcessBuilder("lame", "--quiet", "-m", "m", "-b", "32", wav.getPath(),
                                           OUT + "sound/" + s[0] + ".mp3").inheritIO().start();
            // A non-zero exit stops the run before the WAV is deleted.
            if (p.waitFor() != 0) throw new IllegalStateException("lame failed on " + s[0]);
            if (!wav.delete()) throw new IllegalStateException("could not delete " + wav);
        }
    }

    /**
     * ARGB, so pixels that are never painted stay transparent.
     */
    static BufferedImage image(int w, int h) { return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB); }

    /**
     * The hex string has no alpha, so the colour is opaque.
     */
    static Color color(String hex) { return new Color(Integer.parseInt(hex, 16)); }

    /**
     * Output is buffered, so callers must close the stream to flush it.
     */
    static DataOutputStream out(String file) throws IOException {
        return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
    }

    /**
     * Turns on antialiasing for both shapes and text on this Graphics2D.
     */
    static void smooth(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
}
