package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * The message box, text layout and the game's string tables. One modal box at a time is opened by
 * a show call, drawn by drawMessage and closed by update(); a text page (help, about) is opened by
 * showText and drawn by draw(Graphics). Text is broken to a pixel width at any character and at
 * {@code \n}; {@code @…@} and {@code #…#} mark highlighted spans.
 */
public final class TextRenderer {
    public static int lineHeight = 16;
    public static int messageY;
    /** Kind of the open box: 0 notice, 2 yes/no, 4 title earned, 5 tip, 6 purchase, 7 paged, 8 too few coins. */
    public static int dialogType;
    /** 5 while a purchase is being sent: the box takes no keys until the next one opens. */
    public static int dialogMode;
    public static int boxTop;
    public static int boxHeight;
    public static int textColor = 0xFFFFFF;
    public static int titleColor = 0xFFFF00;
    public static int[] statColors = {0xFFFFFF, 0xFFFF66, 0x99FF99, 0x99CCFF, 0xFFCC99};

    /** Title names at 2k and how each is earned at 2k + 1; ids 0-24 are achievementFlags bits, 25-49 achievementFlagsHigh bits. */
    public static String[] labels = {
        "初露锋芒", "累计达成1次", "渐入佳境", "累计达成5次",
        "小有收获", "累计达成10次", "收获颇丰", "累计达成50次", "满载而归", "累计达成100次",
        "第一步", "累计达成1次", "熟能生巧", "累计达成50次", "身经百战", "累计达成200次", "久经沙场", "累计达成500次",
        "群英荟萃", "解锁全部角色", "全员集结", "解锁全部角色", "故事完结", "完成故事模式",
        "起步", "累计达成1次", "进阶", "累计达成100次", "大师", "累计达成1000次",
        "自由冠军", "在自由模式中获得第一名", "极限纪录", "纪录达到最高值", "自由之王", "自由模式全部赛道获得金牌",
        "金币冠军", "在金币模式中获得第一名", "极限距离", "纪录达到最高值", "金币之王", "金币模式全部赛道获得金牌",
        "铜牌", "获得一枚铜牌", "银牌", "获得一枚银牌", "金牌", "获得一枚金牌", "全能车手", "使用全部角色完成比赛",
        "六项全能", "达成全部六项目标", "坚持不懈", "累计达成5次", "改装大师", "全部角色的全部属性升至最高级",
        "遥遥领先", "领先一名对手两圈", "初次改装", "升级赛车1次", "改装达人", "升级赛车10次", "改装狂人", "升级赛车50次",
        "小试身手", "累计达成1次", "驾轻就熟", "累计达成100次", "登峰造极", "累计达成1000次",
        "殿后", "以最后一名完成比赛", "积少成多", "累计达成10次", "锲而不舍", "累计达成200次", "连战连捷", "连续达成10次",
        "持之以恒", "累计游戏时间达到目标", "初次比赛", "完成第一场比赛", "碰碰车", "累计撞车30次",
        "百万富翁", "拥有100万金币",
        "角色1冠军", "使用角色1获得第一名", "角色2冠军", "使用角色2获得第一名", "角色3冠军", "使用角色3获得第一名",
        "角色4冠军", "使用角色4获得第一名", "角色5冠军", "使用角色5获得第一名", "角色6冠军", "使用角色6获得第一名",
        "全满贯", "全部模式全部赛道获得金牌"};
    /** Help pages. */
    public static String[] texts = {
        "游戏模式\n \n故事模式：跟随剧情依次完成各条赛道的比赛，赛道之间穿插剧情。故事模式中只能使用主角参赛。\n \n"
            + "自由模式：完成故事模式后开放，可任选已开放的赛道和角色进行比赛。\n \n"
            + "金币模式：完成故事模式后开放，以比赛中获得金币的数量判定名次。\n \n"
            + "每场比赛结束后按成绩获得金币和奖牌，奖牌和最佳成绩会自动保存。\n \n"
            + "在故事模式中取得好成绩还可以解锁新的角色，解锁条件可在角色界面中查看。\n \n"
            + "比赛中按左软键可以暂停比赛并打开菜单。\n \n"
            + "游戏进度和设置会自动保存，下次进入游戏时可以继续。",
        "操作说明\n \n方向键上下：选择菜单项、滚动文字\n方向键左右：翻页、选择按钮\n确定键或5键：确认\n"
            + "左软键：确认；比赛中打开菜单\n右软键：返回\n \n"
            + "触摸屏：屏幕两侧的方向键和确定键、底部的软键与按键作用相同，点击对话框中的按钮也可以直接选择。\n \n"
            + "比赛菜单中可以继续比赛、重新开始、调整设置、查看帮助或返回主菜单。",
        "道具\n \n比赛中可拾取道具，用来帮助自己或干扰对手。每个角色拥有一件专属道具，在角色界面中可以查看。",
        "车库\n \n比赛获得的金币可在车库中升级赛车的五项属性，每升一级所需金币翻倍。",
        "称号\n \n完成各种目标可获得称号，共50个，可在主菜单的称号界面中查看获得条件和进度。"};
    /** Each role's own item: name at 2k, description at 2k + 1. */
    public static String[] strings = {
        "道具一", "角色1的专属道具，比赛中拾取后使用", "道具二", "角色2的专属道具，比赛中拾取后使用",
        "道具三", "角色3的专属道具，比赛中拾取后使用", "道具四", "角色4的专属道具，比赛中拾取后使用",
        "道具五", "角色5的专属道具，比赛中拾取后使用", "道具六", "角色6的专属道具，比赛中拾取后使用"};
    public static String[] roleNames = {"角色1", "角色2", "角色3", "角色4", "角色5", "角色6"};
    public static String[] carNames = {"赛车1", "赛车2", "赛车3", "赛车4", "赛车5", "赛车6"};
    public static String[] unlockConditions = {"初始开放", "故事模式完成第4条赛道", "完成故事模式",
        "金币模式获得第一名", "自由模式获得第一名", "故事模式完成第10条赛道"};
    public static String[] statNames = {"速度", "加速", "操控", "氮气", "道具"};
    /** Progress prefixes on the titles list. */
    public static String[] unitLabels = {"进度：", "进度：", "进度：", "进度：", "升级次数：", "进度：", "金币："};
    /** Result rows; the last is the total and is not drawn as a row. */
    public static String[] resultLabels = {"金币：", "名次：", "奖牌：", "时间：", "合计："};
    /** Purchase offers by item: 0 activation, 1 coins, 2 unlimited nitro, 3 all roles. */
    public static String[] dialogTexts = {"开启所有模式和关卡，是否购买？", "购买100万金币，信息费2元（不含通信费），是否购买？",
        "开启无限氮气功能，是否购买？", "开启全部角色，信息费1元（不含通信费），是否购买？"};

    /** Colours of the @ and # spans. */
    private static final String MARKS = "@#";
    private static final int[] MARK_COLORS = {0xFFFF00, 0x66FF66};

    private static boolean open;
    private static String[] boxLines = new String[0];
    private static int boxWidth;
    private static int fixedHeight;
    private static int rows;
    private static int firstRow;
    private static String yesLabel;
    private static String noLabel;
    private static int choice;
    private static int award;
    private static int openTick;
    private static boolean tapAreas;

    private static String[] pageLines = new String[0];
    private static int pageX;
    private static int pageWidth;
    private static int scrollY;

    public static void init() {
        lineHeight = Clock.fontHeight;
        messageY = MenuScreen.hudSprites.height(94);
    }

    public static void showMessage(String text, int width, byte type) {
        open(text, width, 0, type, type == 2 ? "是" : null, type == 2 ? "否" : null);
    }

    /** A box of the given height; text that does not fit is paged by the confirm key. */
    public static void showSizedMessage(String text, int width, int height, byte type) {
        open(text, width, height, type, null, null);
    }

    /** A title-earned box; the title's icon stands at the start of the third line. */
    public static void showAward(String text, int width, byte type, byte titleId) {
        open(text, width, 0, type, null, null);
        award = titleId;
    }

    /** A choice with two labelled buttons; with empty labels the box has no buttons. */
    public static void showDialog(String text, String ok, String cancel, byte type) {
        open(text, Clock.screenWidth - 40, 0, type, ok, cancel);
    }

    private static void open(String text, int width, int height, int type, String yes, String no) {
        boxLines = layout(text, width - 16);
        boxWidth = width;
        fixedHeight = height;
        rows = height > 0 ? Math.max(1, (height - 8) / (lineHeight + 2)) : boxLines.length;
        firstRow = 0;
        yesLabel = yes;
        noLabel = no;
        choice = 0;
        award = -1;
        dialogType = type;
        dialogMode = 0;
        openTick = Clock.tick;
        open = true;
    }

    private static boolean hasButtons() {
        return yesLabel != null && yesLabel.length() > 0;
    }

    /** A text page at (x, y), w x h, scrolled by scroll and setScroll. */
    public static void showText(String text, int w, int h, int x, int y, int flags) {
        pageLines = layout(text, w);
        pageX = x;
        pageWidth = w;
        boxTop = y;
        boxHeight = h;
        scrollY = 0;
    }

    /**
     * Runs the open box for one frame: LEFT/RIGHT (4/6) pick a button, FIRE/5 takes it, the left
     * soft key answers the first and the right soft key the second. Returns true on the frame the
     * box closes; a box with buttons leaves its answer in MenuScreen.selectedRow (0 = yes/first).
     */
    public static boolean update() {
        if (!open || dialogMode == 5 || Clock.tick == openTick) {
            return false;
        }
        boolean buttons = hasButtons();
        if (buttons && Clock.pressed(4096 | 16)) {
            choice = 0;
        }
        if (buttons && Clock.pressed(8192 | 64)) {
            choice = 1;
        }
        if (Clock.pressed(32768)) {
            choice = 0;
        } else if (Clock.pressed(65536)) {
            choice = buttons ? 1 : 0;
        } else if (!Clock.pressed(16384 | 32)) {
            return false;
        }
        if (firstRow + rows < boxLines.length) {
            firstRow += rows;
            return false;
        }
        close();
        if (buttons) {
            MenuScreen.selectedRow = choice;
        }
        MenuScreen.active = false;
        return true;
    }

    private static void close() {
        open = false;
        if (tapAreas) {
            tapAreas = false;
            MenuScreen.setupTouchAreas();
        }
    }

    /** Draws the open box centred on y, kept on the screen; a tap on it works as its keys. */
    public static void drawMessage(Graphics g, int y) {
        if (!open) {
            return;
        }
        int step = lineHeight + 2;
        int shown = Math.min(rows, boxLines.length - firstRow);
        int buttonsHeight = hasButtons() ? step + 8 : 0;
        int h = (fixedHeight > 0 ? fixedHeight : shown * step + 8) + buttonsHeight;
        int x = Clock.centerX - boxWidth / 2;
        int top = Math.min(y - h / 2, Clock.screenHeight - h);
        g.setColor(0);
        g.fillRect(x, top, boxWidth, h);
        g.setColor(0xFFFFFF);
        g.drawRect(x, top, boxWidth - 1, h - 1);
        g.setFont(Clock.font);
        for (int i = 0; i < shown; i++) {
            drawLine(g, boxLines[firstRow + i], x + 8, top + 4 + i * step, textColor);
        }
        if (award >= 0) {
            MenuScreen.drawItemIcon(g, award, x + 8, top + 4 + 2 * step + step / 2, false);
        }
        int tx = g.getTranslateX();
        int ty = g.getTranslateY();
        if (buttonsHeight > 0) {
            int by = top + h - buttonsHeight;
            int half = boxWidth / 2;
            g.setColor(0x666666);
            g.fillRect(x + 4 + choice * half, by, half - 8, step + 4);
            MenuScreen.drawOutlinedString(g, yesLabel, x + half / 2, by + 2, Graphics.TOP | Graphics.HCENTER, textColor, 0);
            MenuScreen.drawOutlinedString(g, noLabel, x + half + half / 2, by + 2, Graphics.TOP | Graphics.HCENTER, textColor, 0);
            Clock.addTouchArea(-6, tx + x, ty + by, half, step + 4);
            Clock.addTouchArea(-7, tx + x + half, ty + by, half, step + 4);
        } else {
            Clock.addTouchArea(-5, tx + x, ty + top, boxWidth, h);
        }
        tapAreas = true;
    }

    /** Closes the box and empties the text page. */
    public static void clear(boolean all) {
        close();
        if (all) {
            pageLines = new String[0];
            scrollY = 0;
        }
    }

    public static void setScroll(int y) {
        scrollY = Math.max(0, Math.min(y, pageLines.length * (lineHeight + 2) - boxHeight));
    }

    public static void scroll(int dy) {
        setScroll(scrollY + dy);
    }

    /** Draws the text page inside its box. */
    public static void draw(Graphics g) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.clipRect(pageX, boxTop, pageWidth, boxHeight);
        g.setFont(Clock.font);
        for (int i = 0; i < pageLines.length; i++) {
            drawLine(g, pageLines[i], pageX, boxTop - scrollY + i * (lineHeight + 2), textColor);
        }
        g.setClip(cx, cy, cw, ch);
    }

    public static boolean hasMoreAbove() {
        return scrollY > 0;
    }

    public static boolean hasMoreBelow() {
        return scrollY < pageLines.length * (lineHeight + 2) - boxHeight;
    }

    public static int measureWidth(String s) {
        return Clock.font.stringWidth(s);
    }

    /** The role texts are drawn in the same font as the rest. */
    public static int measureSmallWidth(String s) {
        return measureWidth(s);
    }

    /** Text outlined in edgeRgb. */
    public static void drawString(Graphics g, String s, int x, int y, int anchor, int rgb, int edgeRgb) {
        MenuScreen.drawOutlinedString(g, s, x, y, anchor, rgb, edgeRgb);
    }

    /** Text with a shadow in edgeRgb one pixel down and right. */
    public static void drawShadowText(Graphics g, String s, int x, int y, int anchor, int rgb, int edgeRgb) {
        g.setFont(Clock.font);
        g.setColor(edgeRgb);
        g.drawString(s, x + 1, y + 1, anchor);
        g.setColor(rgb);
        g.drawString(s, x, y, anchor);
    }

    /** A plain line of story text; style 0, the only one the story uses, is black. */
    public static void drawString(int style, Graphics g, String s, int x, int y, int anchor) {
        g.setFont(Clock.font);
        g.setColor(0);
        g.drawString(s, x, y, anchor);
    }

    /** A framed panel w x h at y, centred across the screen. */
    public static void drawFrame(Graphics g, int y, int w, int h) {
        int x = Clock.centerX - w / 2;
        g.setColor(0);
        g.fillRect(x, y, w, h);
        g.setColor(0xFFFFFF);
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * Breaks text into lines no wider than width. Each line begins with the number of the span open
     * at its start (0 none, 1 @, 2 #); inside it a mark that opens or closes a span stands as its
     * number. A mark with no partner after it is plain text.
     */
    static String[] layout(String text, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer().append((char) 0);
        int span = 0;
        int x = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int mark = MARKS.indexOf(c) + 1;
            if (mark > 0 && (span == mark || span == 0 && text.indexOf(c, i + 1) >= 0)) {
                span = span == mark ? 0 : mark;
                line.append((char) mark);
            } else if (c == '\n' || x > 0 && x + Clock.font.charWidth(c) > width) {
                lines.addElement(line.toString());
                line = new StringBuffer().append((char) span);
                x = 0;
                if (c != '\n') {
                    line.append(c);
                    x = Clock.font.charWidth(c);
                }
            } else {
                line.append(c);
                x += Clock.font.charWidth(c);
            }
        }
        lines.addElement(line.toString());
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    /** Draws one laid-out line at (x, y), top-left, in rgb with its spans in their colours. */
    private static void drawLine(Graphics g, String line, int x, int y, int rgb) {
        int span = line.charAt(0);
        int start = 1;
        for (int i = 1; i <= line.length(); i++) {
            if (i == line.length() || line.charAt(i) <= 2) {
                String run = line.substring(start, i);
                g.setColor(span == 0 ? rgb : MARK_COLORS[span - 1]);
                g.drawString(run, x, y, Graphics.TOP | Graphics.LEFT);
                x += Clock.font.stringWidth(run);
                if (i < line.length()) {
                    span = span == line.charAt(i) ? 0 : line.charAt(i);
                }
                start = i + 1;
            }
        }
    }
}
