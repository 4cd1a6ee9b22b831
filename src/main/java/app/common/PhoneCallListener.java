/*
 * Wraps TelephonyManager call-state listening and turns its states into small integer codes for
 * one optional CallStateCallback. startListening and stopListening flip the listening flag, so a
 * repeated call returns false without registering or unregistering again. Idle is reported as 0
 * and ringing as 3. Off-hook is reported as 1 if the last recorded state was ringing, otherwise 2,
 * and lastCallState then stores the raw state. Example: ringing then off-hook reports 3 then 1,
 * while idle then off-hook reports 0 then 2.
 */
package app.common;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallListener extends PhoneStateListener {

    // 是否正在监听：初始为未监听
    public boolean listening = false;
    // 上一次的电话状态：初始为空闲状态
    public int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    // 电话管理器：初始为空
    public TelephonyManager telephonyManager = null;
    // 电话状态回调：初始为空
    public CallStateCallback callStateCallback = null;

    // 构造方法：PhoneCallListener(Context context)
    public PhoneCallListener(Context context) {

        // 获取系统的电话管理器：Context.TELEPHONY_SERVICE
        this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

    } // PhoneCallListener()

    // 设置回调
    public void setCallback(CallStateCallback callback){
        // 设置电话状态变化的回调接口
        this.callStateCallback = callback;
    } // setCallback()

    // 开始监听
    public boolean startListening() {
        // True only when this call did the registering; the flag is set before listen runs.
        boolean result = true; // 返回结果
        // 判断是否正在监听
        if (listening) {
            // 正在监听，取消结果
            result = false;
        }
        else {
            // 未曾监听：设置已在监听
            listening = true;
            // 开始监听：监听对象（this），监听内容（LISTEN_CALL_STATE）
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // 返回结果
        return result;
    } // startListening()

    // 取消监听
    public boolean stopListening() {
        // True only when this call did the unregistering; LISTEN_NONE stops all events for this
        // listener.
        boolean result = true; // 返回结果
        // 判断是否正在监听
        if (!listening) {
            // 未曾监听，返回失败结果
            result = false;
        }
        else {
            // 正在监听：设置未曾监听
            listening = false;
            // 停止监听：监听对象（this），监听内容（LISTEN_NONE）
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        }
        // 返回结果
        return result;
    } // stopListening()

    // 电话呼叫状态变化事件：int state, String incomingNumber
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // 根据呼叫状态设置分析
        switch (state) {
            // 空闲状态
            case TelephonyManager.CALL_STATE_IDLE:
                // 存在回调：回调通知：电话闲置状态
                if (callStateCallback != null)
                    callStateCallback.onStateChange(0,incomingNumber);
                break;

            // 响铃打入
            case TelephonyManager.CALL_STATE_RINGING:
                // 存在回调：回调通知：电话响铃状态
                if (callStateCallback != null)
                    callStateCallback.onStateChange(3,incomingNumber);
                break;

            // 摘机通话状态
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // 存在回调：先判断如何回调
                int currentCallState = 2;
                // 上次状态处于响铃：来电接听
                if (lastCallState == TelephonyManager.CALL_STATE_RINGING)
                    currentCallState = 1;
                // 回调接口
                if (callStateCallback != null)
                    callStateCallback.onStateChange(currentCallState,incomingNumber);
                // Breaks to the lastCallState update below, which the next off-hook case compares
                // against.
                break;
            default:
                // 未知状态：不记录
                return;
        }
        // 记录此次的状态
        lastCallState = state;

    } // onCallStateChanged()

    // 电话通知回调接口
    public interface CallStateCallback {
        // 电话状态变化事件接口
        void onStateChange(int state, String incomingNumber);
    } // CallStateCallback

}
