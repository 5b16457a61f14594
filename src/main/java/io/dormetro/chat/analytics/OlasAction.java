package io.dormetro.chat.analytics;

/**
 * The numeric codes run 0 to 8 in declaration order, matching ordinal().
 */
public enum  OlasAction {
    click(0),//点击
    slide(1),//滑动
    show(2),//显示
    hover(3),//悬停
    stay(4),//停留
    dis(5),//消失
    pull(6),//拉取
    dclick(7),//双击
    start(8)//开始
    ;

    public int value;
    OlasAction(int value){
        this.value=value;
    }
}
