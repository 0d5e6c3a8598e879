/*
 * Random-match outgoing call states; each stored code 0–4 equals the constant's ordinal.
 */
package io.rong.callkit.callenum;

/**
 * 呼出页面的发送状态
 * 0:请求匹配中  1:匹配已中，正在呼出  2:对方已经接听  3:匹配不到用户 4:挂断电话
 */
public enum CallRandomOutGoingType {
  RAMDOM_SEND(0),
  RAMDOM_GOING(1),
  RAMDOM_ACEPT(2),
  RAMDOM_NO_SEND(3),
  RAMDOM_HANHUP(4);

  private int type;

  private CallRandomOutGoingType(int type) {
    this.type = type;
  }
}
