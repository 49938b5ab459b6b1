/*
 * Singleton that turns a JSON string sent from page JavaScript into one action run. doAction
 * parses the string and reads the nested "data" object. It records that object's callback and
 * method for the getters, then resolves an action name, mapping the "scheme" action through
 * basetype or through the id keys the data carries. checkAction then scans JSActionStore's
 * annotated methods for that name, instantiates the BaseJSAction subclass it returns, feeds it the
 * data and executes it. Parse and reflection errors of the caught kinds are logged through
 * Config.e rather than thrown.
 */
package cn.com.galvevio.sports.jsaction;

import android.content.Context;
import android.text.TextUtils;

import custom.android.util.Config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: JS Action 管理者
 */
public enum  JSActionManager {
    /**
     * The single enum constant is the shared instance, so mCallback and mMethod hold the values of
     * the latest doAction call across all callers.
     */
    INSTANCE;
    private  static final String PAGER_TYPE_NEWS = "news" ;
    private  static final String PAGER_TYPE_VIDEO = "video" ;
    private  static final String PAGER_TYPE_PHOTO = "photo" ;
    private  static final String PAGER_TYPE_OTHER = "other" ;
    /**
     * Both fields start as null. Each data object overwrites them, with empty strings where its
     * keys are missing. A message without a data object leaves the previous values in place.
     */
    private String mCallback;
    private String mMethod;

    /**
     *
     * @param context
     * @param process js 返回的json串
     */
    public void doAction(Context context,String process){
        try {
            // Null or empty input does nothing. Malformed JSON throws a JSONException, which is
            // caught below.
            if(!TextUtils.isEmpty(process)){
                JSONObject jsonObject=new JSONObject(process);
                if(jsonObject!=null){
                    JSONObject data = jsonObject.optJSONObject("data");
                    if(data!=null){
                        // These are stored before dispatch, so getCallback and getMethod already
                        // return this message's values while the action runs.
                        mCallback=data.optString("callback");
                        mMethod=data.optString("method");
                        if(data!=null){
                            String textActionName=data.optString("action");
                            String bastype = data.optString("basetype");
                            // By default the action key is used as given; for example, "share"
                            // dispatches straight to ActionShare.
                            String actionName=textActionName;
                            if(!TextUtils.isEmpty(textActionName)){
                                // Only "scheme" is remapped. A non-empty basetype other than the
                                // four known ones leaves actionName as "scheme", which no store
                                // key matches, so nothing runs.
                                if("scheme".equals(textActionName)){
                                    if(!TextUtils.isEmpty(bastype)){
                                        if(bastype.equals(PAGER_TYPE_NEWS)){ //新闻
                                            actionName= JSActionStore.NEWS;
                                        }else if (bastype.equals(PAGER_TYPE_PHOTO)){ //图集
                                            actionName= JSActionStore.PHOTO;
                                        } else if (bastype.equals(PAGER_TYPE_VIDEO)){ //视频
                                          actionName= JSActionStore.VIDEO;
                                        }else if (bastype.equals(PAGER_TYPE_OTHER)){
                                            // For "other", the target is inferred from the id keys
                                            // present in the data.
                                            actionName=gotoPage(data);//具体的场景
                                        }
                                    }else{
                                        // A scheme without a basetype is resolved the same way as
                                        // "other".
                                        actionName=gotoPage(data);
                                    }
                                }
                            }
                            // This runs even when the action was empty; an empty name matches no
                            // annotation key, so nothing is dispatched.
                            checkAction(context,actionName,data);
                        }
                    }
                }
            }
        }catch (JSONException e){
            Config.e("ERROR = "+e.getMessage());
        }

    }

    /**
     * 判断当且类型  match ，team， teamer， game_trace
     * @param data
     */
    private String gotoPage(JSONObject data) {
        // The result stays empty when no key set matches, and checkAction then runs nothing.
        String scenName="";
        // Checks run in this order and the first hit wins. Data with both match_id and team_id
        // becomes "match". Data with team_id, type, player_id and sport_s becomes "team", not
        // "teamer".
        if(data.has("match_id")){ //match
            scenName= JSActionStore.MATCH;
        }else if(data.has("team_id")&&data.has("type")){ //team
            scenName= JSActionStore.TEAM;
        }else if(data.has("player_id")&&data.has("type")&&data.has("sport_s")){ //teamer
            scenName= JSActionStore.TEAMER;
        } else if (data.has("league_type_id")) {// game_trace
            scenName= JSActionStore.GAME_TRACE;
        }
        return scenName;
    }

    /**
     * 获取当前的回调函数
     * @return
     */
    public String getCallback() {
        // Returns null until the first doAction call that carries a data object.
        return mCallback;
    }

    /**
     * 获取js method
     * @return
     */
    public String getMethod() {
        return mMethod;
    }

    /**
     * Runs the action class returned by every store method whose annotation key equals actionName.
     * The loop does not stop at a match, so duplicate keys would each run.
     */
    private void checkAction(Context context,String actionName, JSONObject data) {
        Method[] methods = JSActionStore.class.getDeclaredMethods();
        if(methods!=null){
            for (Method method:methods){
                if(method!=null&&method.isAnnotationPresent(JSActionAnnotation.class)){
                    JSActionAnnotation annotation = method.getAnnotation(JSActionAnnotation.class);
                    if(annotation==null){
                        continue;
                    }
                    if(annotation.action().equals(actionName)){
                        // The store getters are private, so invoking them needs this call.
                        method.setAccessible(true);
                        try {
                            // A fresh store instance is created for each match to invoke the
                            // getter that yields the action Class.
                            Class currClass = (Class) method.invoke(JSActionStore.class.newInstance());
                            // The action class needs an accessible no-argument constructor;
                            // otherwise InstantiationException or IllegalAccessException is
                            // logged.
                            BaseJSAction currJSaction= (BaseJSAction) currClass.newInstance();
                            // decodeJson must come first because executeAction reads the fields it
                            // fills; otherwise ActionGoToMatch, for example, would open with
                            // match_id still empty.
                            currJSaction.decodeJson(data);
                            currJSaction.executeAction(context);
                        } catch (InstantiationException e) {
                            Config.e("ERROR = "+e.getMessage());
                        } catch (IllegalAccessException e) {
                            Config.e("ERROR = "+e.getMessage());
                        } catch (InvocationTargetException e) {
                            // Exceptions thrown inside a getter arrive wrapped here and are
                            // logged, not rethrown.
                            Config.e("ERROR = "+e.getMessage());
                        }
                    }
                }
            }
        }
    }
}
