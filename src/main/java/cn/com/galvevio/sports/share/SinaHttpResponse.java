/*
 * Result holder for a status post: a status code plus the raw JSON reply. The static codes mark
 * local outcomes such as success 200, failure, network and parameter errors and not being logged
 * in, followed by token, duplicate-post and text-length codes. The no-argument constructor starts
 * at Default (0) with no JSON; the other constructors set both values through init, leaving JSON
 * null when it is omitted.
 */
package cn.com.galvevio.sports.share;

public class SinaHttpResponse{
    
    
    /**
     * post 发微博状态
     */
    public static int Default = 0;//默认
    public static int Success = 200;//成功
    public static int Failed  = 1001;//失败
    public static int NetError = 1002;//网络错误
    public static int NoNetWork = 1003;//网络不可用
    
    public static int ParamsError = 1004;//参数错误
    public static int NoLoginSina = 1005;//未登录新浪微博
    
    //token
    public static int Token_used = 21314;
    public static int Token_revoked = 20316;
    public static int Token_rejected = 20317;
    public static int Token_expired = 20315;
    public static int Token_expired_2 = 21327;
    
    public static int AuthoFailed = 403;

    //说明该微博已经发过
    public static int Same_msg = 20019;
    public static int Same_weibo = 20111;
    
    //文本超长
    public static int TextTooLong140 = 20012;
    public static int TextTooLong320 = 20013;
    
    
    private int code;
    public void setStatusCode(int code){
        this.code = code;
    }
    public int getStatusCode(){
        return this.code;
    }
   
   
    private String json;
    public void setJson(String json){
        this.json = json;
    }
    public String getJson(){
        return this.json;
    }
    
    public SinaHttpResponse() {
        super();
        this.code = Default;
    }
    
    /**
     * @param code 状态码
     */
    public SinaHttpResponse(int code) {
        super();
        init(code, null);
    }
    
    /**
     * @param code 状态码
     * @param json 返回json
     */
    public SinaHttpResponse(int code, String json) {
        super();
        init(code, json);
    }
    
    /**
     * Shared by the two argument constructors, so code and JSON are assigned in one place.
     */
    private void init(int code, String json){
        this.code = code;
        this.json = json;
    }
}
