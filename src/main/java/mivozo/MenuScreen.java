/*
 * Runs the title and main menu as an integer state machine: update() moves between splash pages,
 * the menu and the text pages of help, about, settings, the load notice and the intro, using the
 * key code last passed to setKeyCode, and paint() draws whichever page the current state names.
 * Two outcomes leave the menu through result rather than state: 300 to start play (confirming the
 * intro, or loading when save data exists) and 900 to exit. Callers poll getResult(), which runs
 * one update() step before returning the result, so each poll both advances the screen and reports
 * the outcome. Sound on or off is kept in soundIndex and turned into calls on the shared HolySword
 * instance.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class MenuScreen {

    /**
     * Six entries, in the order the 1-based cursor selects them; the array length is the cursor's
     * upper bound and the number of rows paint() draws.
     */
    private String[] menuItems = new String[]{"新的历程","载入进程","系统设置","游戏帮助","关于游戏","退出游戏"};
    /**
     * Indexed by soundIndex: entry 0 is shown while music is on, entry 1 while it is off.
     */
    private String[] soundLabels = new String[]{"[开]","[关]"};

    /**
     * Values used: -2 and -1 splash pages, 0 title waiting for a key, 1 menu, 2, 6, 3 the about
     * pages in that order, 4, 5, 9, 10, 11 the help pages in that order, 7 the no-save notice, 8
     * sound settings, 12 intro story.
     */
    public int state;
    /**
     * 1-based, from 1 to menuItems.length; paint() highlights row cursor - 1.
     */
    public int cursor;
    /**
     * Not cleared by update(), so every call acts again on the last value set; for example in
     * state 1 a held -2 moves the cursor down one row per call until it stops at 6.
     */
    public int keyCode;
    /**
     * 0 while still in the menu, 300 to start play, 900 to exit.
     */
    private int result;
    /**
     * 0 when sound is on, 1 when off; selects the label taken from soundLabels.
     */
    private byte soundIndex;


    /**
     * Calls reset(), so building the screen already needs the HolySword instance for its soundOn
     * flag.
     */
    public MenuScreen(){
        reset();
    }
    /**
     * Puts the screen back at the first splash with the cursor on the first entry, and takes the
     * sound label from the shared soundOn flag so the settings page starts in step with it.
     */
    public void reset(){
        this.state = -2;
        this.cursor = 1;
        // reset() is the only place the result returns to 0. Once update() sets 300 or 900, the
        // value stays until then.
        this.result = 0;
        if(HolySword.getInstance().soundOn){
            this.soundIndex = 0;
        }else{
            this.soundIndex = 1;
        }

    }


    // Key codes: -1 up, -2 down, -5 select, -7 right soft key
    public void update() {
        // Each splash state blocks the calling thread, then advances one step per call, so leaving
        // the splashes takes two calls and about 3.5 seconds in all. An interrupt is swallowed,
        // which only cuts the wait short; the state still advances.
        if(this.state == -2){
            try
            {
                Thread.sleep(1500);
            }
            catch (InterruptedException e){}
            this.state = -1;
            return;
        }
        if(this.state == -1){

            try
            {
                Thread.sleep(2000);
            }
            catch (InterruptedException e){}
            this.state = 0;

            // The music starts only if it is on and not already playing. soundIndex is then set to
            // 0 so the settings label reads "on" to match.
            if(HolySword.getInstance().soundOn && HolySword.getInstance().musicPlaying == false){
                HolySword.getInstance().playMusic();
                this.soundIndex = 0;
            }
            return;
        }

        // Any nonzero key leaves the title, and the return keeps that same key from also acting on
        // the menu in this call.
        if(this.keyCode!=0 && this.state == 0){
            this.state = 1;
            return ;
        }
        if(this.state==1){
        	 switch(this.keyCode){
        	 case -1: //up key
        		 // Clamped at 1, so up on the first entry does nothing rather than wrapping round.
        		 this.cursor=(this.cursor==1?this.cursor:--this.cursor);
        		 break;
        	 case -2: //down key
        		 // Clamped at menuItems.length: with six items, down from 6 stays at 6.
        		 this.cursor=(this.cursor==(this.menuItems.length)?this.cursor:++this.cursor);
        		 break;
        	 case -5: //select key
        		 // Each entry maps to its own state or result; with cursor 4, for example, select
        		 // opens help page state 4.
        		 switch(this.cursor){
        		 case 1:{
        			 this.state = 12;
        			 break;
        		 }
        		 case 2 :{
        			 // Without save data the notice screen opens. With save data the state stays 1
        			 // and only the result is set, which callers read through getResult().
        			 if(!HolySword.getInstance().hasSaveData()){
        				 this.state = 7;
        			 }else{
        				 this.result=300;
        			 }
        			 break;
        		 }
        		 case 3: {
        			 this.state = 8;
        			 break;
        		 }
        		 case 4:{
        			 this.state = 4;
        			 break;
        		 }
        		 case 5:{
        			 this.state = 2;
        			 break;
        		 }
        		 case 6 :{
        			 // Exit changes no state. Only the result, 900, differs from the load
        			 // case.
        			 this.result=900;
        			 
        			 break;
        		 }
        		
        		 }
        	 }
        }else if(this.state == 2){
            // The first about page only goes on with the down key; up and the soft keys do nothing
            // here.
            switch(this.keyCode){

                case -2:
                    this.state = 6;
                    break;
            }
        }else if(this.state == 6){
            switch(this.keyCode){

                case -2:
                    this.state = 3;
                    break;
                case -1:
                    this.state = 2;
                    break;
            }
        }else if(this.state == 3){
            // Last about page: the right soft key returns to the menu with the cursor left where
            // it was.
            switch(this.keyCode){
                case -7:
                    this.state = 1;
                    break;
                case -1:
                    this.state = 6;
                    break;
            }
        }else if(this.state == 4){
            // Help pages run 4, 5, 9, 10, 11, with down going forward and up going back; the first
            // page only goes forward.
            switch(this.keyCode){

                case -2:
                    this.state = 5;
                    break;
            }
        }else if(this.state == 5){
            switch(this.keyCode){

                case -2:
                    this.state = 9;
                    break;
                case -1:
                    this.state = 4;
                    break;
            }
        }else if(this.state == 9){
            switch(this.keyCode){

                case -2:
                    this.state = 10;
                    break;
                case -1:
                    this.state = 5;
                    break;
            }
        }else if(this.state == 10){
            switch(this.keyCode){

                case -2:
                    this.state = 11;
                    break;
                case -1:
                    this.state = 9;
                    break;
            }
        }else if(this.state == 11){
            // Last help page, the only one of the five that returns to the menu.
            switch(this.keyCode){
                case -7:
                    this.state = 1;
                    break;
                case -1:
                    this.state = 10;
                    break;
            }
        }else if(this.state == 7){
            // The notice can only be left with the right soft key.
            switch(this.keyCode){
                case -7:
                    this.state = 1;
                    break;
            }
        }else if(this.state == 8){
            // Select toggles the music and the label together; the label follows soundIndex, not
            // the shared soundOn flag.
            switch(this.keyCode){
                case -5:
                    if(this.soundIndex == 0){
                        HolySword.getInstance().stopMusic();
                        this.soundIndex = 1;
                    }else{
                        HolySword.getInstance().playMusic();
                        this.soundIndex = 0;
                    }
                    break;
                case -7:
                    this.state = 1;
                    break;
            }
        }else if(this.state == 12){
            // The intro reacts only to select; no key returns to the menu from here.
            switch(this.keyCode){
                case -5:
                    // Confirming the intro sets the same result as a successful load, and
                    // also sets Assets.exitCode to -1.
                    this.result = 300;
                    Assets.exitCode = -1;
                    break;

            }
        }

    }



    /**
     * Only stores the code; nothing changes until the next update(), which getResult() runs.
     */
    public void setKeyCode(int keyCode){
        this.keyCode = keyCode;
    }

    /**
     * Reading the result also advances the state machine by one step. Callers polling this drive
     * update(), including its blocking sleeps.
     */
    public int getResult(){
        this.update();
        return this.result;
    }

    /**
     * Draws a background fill and the centered main image first, then the case for the current
     * state draws over it; every listed case refills the whole screen, so this first layer only
     * stays visible when state holds a value the switch does not list.
     */
    public void paint(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        g.setColor(0xa4207e);
        g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
        // Centered by halving the leftover space: a 100-pixel-wide image on a 128-pixel screen
        // gets x = (128 - 100) / 2 = 14.
        g.drawImage(Assets.images[Assets.mainImageIndex()],
		(Assets.screenWidth-Assets.images[Assets.mainImageIndex()].getWidth()) / 2,
		(Assets.screenHeight-Assets.images[Assets.mainImageIndex()].getHeight()) / 2,
		Graphics.TOP | Graphics.LEFT);
        switch(this.state){

            // Splash pages draw on white, each with its own centered image.
            case -2:{

                g.setColor(255,255,255);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.drawImage(Assets.images[Assets.secondImageIndex()],
				(Assets.screenWidth - Assets.images[Assets.secondImageIndex()].getWidth())/2,
				(Assets.screenHeight - Assets.images[Assets.secondImageIndex()].getHeight())/2,
				Graphics.TOP | Graphics.LEFT);
                break;
            }
            case -1:{

                g.setColor(255,255,255);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.drawImage(Assets.images[Assets.thirdImageIndex()],
				(Assets.screenWidth - Assets.images[Assets.thirdImageIndex()].getWidth())/2,
				(Assets.screenHeight - Assets.images[Assets.thirdImageIndex()].getHeight())/2,
				Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 0:
                g.setColor(0xa4207e);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.drawImage(Assets.images[Assets.mainImageIndex()],
			(Assets.screenWidth-Assets.images[Assets.mainImageIndex()].getWidth()) / 2,
			(Assets.screenHeight-Assets.images[Assets.mainImageIndex()].getHeight()) / 2,
			Graphics.TOP | Graphics.LEFT);
                // Placed 30 pixels left of the horizontal center and 15 pixels above the bottom
                // edge.
                g.drawImage(Assets.images[Assets.footerImageIndex()], Assets.screenWidth/2 - 30, Assets.screenHeight-15, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
            {
                g.setColor(0xa4207e);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.drawImage(Assets.images[Assets.mainImageIndex()],(Assets.screenWidth-Assets.images[Assets.mainImageIndex()].getWidth()) / 2,(Assets.screenHeight-Assets.images[Assets.mainImageIndex()].getHeight()) / 2,Graphics.TOP | Graphics.LEFT);
                // The menu panel uses fixed coordinates and does not scale with screen size; the
                // fill takes the color set through dg, and the white border sits one pixel inside
                // it.
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(10,5,108,113);
                g.setColor(255,255,255);
                g.drawRect(11,6,105,110);
                // Rows are 17 pixels apart starting at y = 12, so the six rows land at 12, 29, 46,
                // 63, 80 and 97, all inside the panel, which ends at y = 118.
                for(int i=0;i<menuItems.length;i++){
                    // The selected row gets the cursor image at x = 25 and a different text color;
                    // the color is set before drawString so it applies to that row's text.
                    if(i == this.cursor -1){
                        g.setColor(0xf3ec21);
                        g.drawImage(Assets.images[Assets.cursorImageIndex()],25,i*17 + 12,0);
                    }else{
                        g.setColor(255,255,255);
                    }
                    g.drawString(menuItems[i],40, i*17 + 12,0);

                }
                break;
            }
            // Every page from here on fills the screen with the color set through dg and draws a
            // border inset 2 pixels from the edges.
            case 2:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("关   于", Assets.screenWidth/2 - 15,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("-复仇女神-", 20,18,Graphics.TOP | Graphics.LEFT);
                g.drawString("版 本：102_1.0", 5,32,Graphics.TOP | Graphics.LEFT);
                g.drawString("发 行：星河-中国地区", 5,45,Graphics.TOP | Graphics.LEFT);
                g.drawString("发行商", 45,58,Graphics.TOP | Graphics.LEFT);
                g.drawString("www.publisher.example",10,73,Graphics.TOP | Graphics.LEFT);
                g.drawString("制 作：远山软件", 5,88,Graphics.TOP | Graphics.LEFT);
                g.drawString("www.developer.example",10,103,Graphics.TOP | Graphics.LEFT);
                // The V mark is drawn on each page the down key leads on from (2, 6, 4, 5, 9, 10),
                // and the return label on each page the right soft key leaves (3, 7, 8, 11).
                g.drawString("V",115,115,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 3:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("移 植：王小明", 5,5, Graphics.TOP | Graphics.LEFT);
                g.drawString("测 试：李 四", 5,20, Graphics.TOP | Graphics.LEFT);
                g.drawString("返回", Assets.screenWidth-30,Assets.screenHeight-18,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 4:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("帮    助", Assets.screenWidth/2 - 15,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("艾丽莎是个柔弱的",28,20,Graphics.TOP | Graphics.LEFT);
                g.drawString("女子，但她要以她的决",5,35,Graphics.TOP | Graphics.LEFT);
                g.drawString("心和毅力来战胜比她强",5,50,Graphics.TOP | Graphics.LEFT);
                g.drawString("大得多、有权有势的王",5,65,Graphics.TOP | Graphics.LEFT);
                g.drawString("后，救出她被王后的魔",5,80,Graphics.TOP | Graphics.LEFT);
                g.drawString("法变成了天鹅的那11",5,95,Graphics.TOP | Graphics.LEFT);
                g.drawString("V",110,110,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 5:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("位哥哥并得到了真挚的", 5,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("爱情。", 5,20,Graphics.TOP | Graphics.LEFT);
                g.drawString("  ", 5,35,Graphics.TOP | Graphics.LEFT);
                g.drawString("游戏规则：", 5,50,Graphics.TOP | Graphics.LEFT);
                g.drawString("艾丽莎只能在城镇",28,65,Graphics.TOP | Graphics.LEFT);
                g.drawString("里购买9件物品，物品",5,80,Graphics.TOP | Graphics.LEFT);
                g.drawString("包括魔法和药品，魔法",5,95,Graphics.TOP | Graphics.LEFT);
                g.drawString("V",110,110,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 6:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("客服电话：", 5,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("000-00000000",5,18,Graphics.TOP | Graphics.LEFT);
                g.drawString("客服Email：",5,32,Graphics.TOP | Graphics.LEFT);
                g.drawString("support@publisher.example",5,45,Graphics.TOP | Graphics.LEFT);
                g.drawString("监 制：赵 一",5,58,Graphics.TOP | Graphics.LEFT);
                g.drawString("策 划：钱 二、孙 三",5,73,Graphics.TOP | Graphics.LEFT);
                g.drawString("程 序：周 五、吴小六",5,88,Graphics.TOP | Graphics.LEFT);
                g.drawString("美 工：郑 七",5,103,Graphics.TOP | Graphics.LEFT);
                g.drawString("V",115,115, Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 7:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("没有存储记录！",20, 20,0);
                g.drawString("返回", Assets.screenWidth-30,Assets.screenHeight-18,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 8:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                // The appended label is soundLabels[soundIndex], so it changes as soon as select
                // toggles the music in state 8.
                g.drawString("音乐设置"+ this.soundLabels[this.soundIndex], 20,10,Graphics.TOP | Graphics.LEFT);
                g.drawString("返回", Assets.screenWidth-30,Assets.screenHeight-18,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 9:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("可以在带有刀标志的房",5,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("子里买到，药品可以在",5,20,Graphics.TOP | Graphics.LEFT);
                g.drawString("带有药罐的房子里买到",5,35,Graphics.TOP | Graphics.LEFT);
                g.drawString("，在解救她的哥哥们时",5,50,Graphics.TOP | Graphics.LEFT);
                g.drawString("会遇到怪物，打败他们",5,65,Graphics.TOP | Graphics.LEFT);
                g.drawString("可增加经验，每一关的",5,80,Graphics.TOP | Graphics.LEFT);
                g.drawString("关底都有一个大怪，打",5,95,Graphics.TOP | Graphics.LEFT);
                g.drawString("V",110,110,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 10:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("死他才能过关。", 5,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("", 5,20,Graphics.TOP | Graphics.LEFT);
                g.drawString("操作方式：", 5,35,Graphics.TOP | Graphics.LEFT);
                g.drawString("方向键上、下、左、", 28,50,Graphics.TOP | Graphics.LEFT);
                g.drawString("右来移动艾丽莎；红色",5,65,Graphics.TOP | Graphics.LEFT);
                g.drawString("和蓝色分别代表艾丽莎",5,80,Graphics.TOP | Graphics.LEFT);
                g.drawString("的生命值和经验值。数",5,95,Graphics.TOP | Graphics.LEFT);
                g.drawString("V",110,110,Graphics.TOP | Graphics.LEFT);
            }
            break;
            case 11:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("字键5和左软键是确定",5,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("键和显示菜单，右软键",5,20,Graphics.TOP | Graphics.LEFT);
                g.drawString("是返回键。",5,35,Graphics.TOP | Graphics.LEFT);
                g.drawString("返回",Assets.screenWidth-30,Assets.screenHeight-18,Graphics.TOP | Graphics.LEFT);
            }
            break;
            // Intro page shown after choosing the first menu entry; it has neither a V mark nor a
            // return label because only select acts here.
            case 12:{
                dg.setARGBColor(0xff1b6e05);
                g.fillRect(0,0,Assets.screenWidth,Assets.screenHeight);
                g.setColor(255,255,255);
                g.drawRect(2,2,Assets.screenWidth-5,Assets.screenHeight-5);

                g.drawString("在一个辽远的地方", 30,5,Graphics.TOP | Graphics.LEFT);
                g.drawString("，生活着十一个王子和",5,20,Graphics.TOP | Graphics.LEFT);
                g.drawString("一个公主，他们幸福的", 5,35,Graphics.TOP | Graphics.LEFT);
                g.drawString("生活着，然而恶毒的王", 5,50,Graphics.TOP | Graphics.LEFT);
                g.drawString("后把十一个王子变成了",5,65,Graphics.TOP | Graphics.LEFT);
                g.drawString("野天鹅。小公主能救得",5,80,Graphics.TOP | Graphics.LEFT);
                g.drawString("了她的哥哥们吗？故事",5,95,Graphics.TOP | Graphics.LEFT);
                g.drawString("从这里开始......", 5,110,Graphics.TOP | Graphics.LEFT);
            }
        }
    }

}
