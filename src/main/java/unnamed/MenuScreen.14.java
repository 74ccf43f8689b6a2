package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen implements Drawable, Renderable {
    private static boolean feeRefused = false;
    public static boolean flagQ = false;
    public static boolean boostOn = false;
    public static byte action = 0;
    public static byte accountState = 0;
    private static MenuScreen2 loader;
    public static byte dirC = 0;
    public static void setState(byte state, byte actionCode) {
        accountState = state;
        action = actionCode;
        switch(accountState) {
        case 0:
            MenuCanvas.resetState();
            if(action == 0) {
                TextRenderer.showDialog((new StringBuffer()).
                               append("享受激烈、刺激的卡丁车比赛，体验不同角色赛车的特殊感受，十种秘密道具结合氮气、漂移系统助您获得比赛胜利！\n ").
                               append("\n立即开启所有模式和关卡，只需支付信息费4元，需发送").append(loader.getOperator() == 0 ? "两" : "一").append("条短信，").
                               append(loader.getOperator() == 0 ? 2 : 4).append("元/条（不含通信费）").
                               append(loader.getOperator() == 0 ? (new StringBuffer()).append("，已发送").
                               append(dirC).append("条。").toString() : "").toString(), "确定", "取消", (byte)6);
            } else {
                TextRenderer.showDialog(TextRenderer.dialogTexts[action], "确定", "取消", (byte)6);
            }
            break;
        case 1:
            TextRenderer.showDialog("发送中", "", "", (byte)6);
            TextRenderer.dialogMode = 5;
            Clock.setEnabled(false);
            // Sends the purchase message for the selected item
            switch(action) {
            case 0:
                if(loader.getOperator() == 0) {
                    loader.sendCode(2, "01", "01");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,1,ITEM_KEY_1,CHANNEL_ID");
                }
                break;
            case 1:
                if(loader.getOperator() == 0) {
                    loader.sendCode(2, "06", "02");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,2,ITEM_KEY_2,CHANNEL_ID");
                }
                break;
            case 2:
                if(loader.getOperator() == 0) {
                    loader.sendCode(2, "03", "03");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,3,ITEM_KEY_3,CHANNEL_ID");
                }
                break;
            case 3:
                if(loader.getOperator() == 0) {
                    loader.sendCode(1, "08", "04");
                } else if(loader.getOperator() == 1) {
                    loader.sendSms("10658077100416", "YX,APP_ID,4,ITEM_KEY_4,CHANNEL_ID");
                }
            default:
                break;
            }
            break;
        case 2:
            TextRenderer.showDialog("已成功发送1条，还需发送1条，2元/条（不含通信费）", "确定", "取消", (byte)6);
            saveGame();
            break;
        case 3:
            TextRenderer.showDialog("短信发送失败，是否重试？", "确定", "取消", (byte)6);
            break;
        case 4:
            String s1 = "";
            switch(action) {
            case 0:
                s1 = "开启所有模式和关卡成功，已自动存档，请勿担心丢失。";
                feeRefused = true;
                dirC = 0;
                break;
            case 1:
                s1 = "发送成功，已获得100万金币，已自动存档，请勿担心丢失。";
                coins += 1000000;
                break;
            case 2:
                flagQ = true;
                if(gameMode != 3) {
                    boostOn = true;
                    buttonIds[2] = boostOn ? (byte)17 : (byte)16;
                    if(labels != null) {
                        labels[5] = (new StringBuffer()).append("氮气无限：").append(boostOn ? "开" : "关").toString();
                    }
                }
                s1 = "无限氮气功能开启成功，已自动存档，请勿担心丢失。";
                break;
            case 3:
                s1 = "全部角色开启成功，已自动存档，请勿担心丢失。";
                unlockMask = 63;
                break;
            }
            saveGame();
            TextRenderer.showMessage(s1, Clock.height - 8, (byte)0);
            updateScreenId();
            break;
        }
        active = true;
    }

    public final void handleCommand(int command) {
        Clock.setEnabled(true);
        switch(command) {
        case 1:
            if(action == 0 && loader.getOperator() == 0) {
                dirC++;
                if(dirC < 2) {
                    setState((byte)2, action);
                    return;
                }
                setState((byte)4, action);
                return;
            }
            setState((byte)4, action);
            break;
        case -1:
            setState((byte)3, action);
            break;
        }
    }

    private static void drawSideImages(Graphics graphics, int iL, int iC, int i, int j, int k) {
        graphics.drawImage(bannerSprites2.getImage(1), (iL - (counterA == 1 ? 5 : 0)), i, 10);
        graphics.drawRegion(bannerSprites2.getImage(1), 0, 0, bannerSprites2.getImage(1).getWidth(), bannerSprites2.getImage(1).getHeight(),
        3, iC + (counterA == 2 ? 5 : 0), i, 6 );
        if(!borderHidden) {
            graphics.drawRegion(bannerSprites2.getImage(0), 0, 0,bannerSprites2.getImage(0).getWidth() / 2, bannerSprites2.getImage(0).getHeight(),
            0,iL - (counterA == 1 ? 5 : 0) - 5, i,10);
            graphics.drawRegion(bannerSprites2.getImage(0), bannerSprites2.getImage(0).getWidth() / 2, 0,
            bannerSprites2.getImage(0).getWidth() / 2, bannerSprites2.getImage(0).getHeight(), 0,
            iC + (counterA == 2 ? 5 : 0) + 5, i, 6);
        }
    }

    private static int counterA = 0;
    private static boolean borderHidden = false;
    private static Sprite bannerSprites2;

    public final void setActive(boolean active) {
        Clock.setEnabled(active);
    }

    public final void confirm() {
        handleCommand(1);
    }

    public final void setMode(int mode) {
        Clock.setMode(mode);
    }

    public static void drawOutlinedString(Graphics graphics, String text, int i, int j, int k, int color, int color2) {
        graphics.setFont(Clock.font);
        if(color2 != color) {
            graphics.setColor(color2);
            graphics.drawString(text, i - 1, j, k);
            graphics.drawString(text, i + 1, j, k);
            graphics.drawString(text, i, j - 1, k);
            graphics.drawString(text, i, j + 1, k);
        }
        graphics.setColor(color);
        graphics.drawString(text, i, j, k);
    }

    public static byte[] buttonBytes = new byte[7];
    public static boolean active = false;
    public static Sprite bgImages;
    public static Sprite bannerSprite;
    public static int counter = 0;
    public static byte buttonIds[];
    public static int gameMode;
    public static String labels[];
    public static int slotCount;
    public static int coins;
    public static byte unlockMask;
}
