/*
 * Advert event kinds, each carrying the numeric id that AdLogTask sends as Type.
 */
package cn.drarito.client.adverts.manager;

public enum LogActionEnum {
    start(1), stop(2), click(3), sys_start(4), user_start(5);
    public final int id;

    private LogActionEnum(int type) {
        id = type;
    }
}
