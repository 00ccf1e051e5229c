/*
 * Holds a user's name, avatar URL, nickname and two flags that Gson reads through
 * GsonBooleanTypeAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class CheckUserBindingWXBean {


    /**
     * Starts as an empty string, so the getter returns "" rather than null until null is stored.
     */
    private String ActualName = "";//用户真实姓名
    private String HeadImgUrl;
    private String NickName;
    /**
     * The adapter applies to this field only; Gson uses it in place of its default boolean
     * reading.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsBindingWX;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsCertification;

    /**
     * This pair and isIsCertification/setIsCertification read and write the same IsCertification
     * field, so either pair may be used.
     */
    public boolean isCertification() {
        return IsCertification;
    }

    public void setCertification(boolean certification) {
        IsCertification = certification;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * Paired with isBindingWX/setBindingWX further down; both pairs act on the single IsBindingWX
     * field.
     */
    public boolean isIsBindingWX() {
        return IsBindingWX;
    }

    public void setIsBindingWX(boolean isBindingWX) {
        IsBindingWX = isBindingWX;
    }

    public boolean isIsCertification() {
        return IsCertification;
    }

    public void setIsCertification(boolean isCertification) {
        IsCertification = isCertification;
    }

    public boolean isBindingWX() {
        return IsBindingWX;
    }

    public void setBindingWX(boolean bindingWX) {
        IsBindingWX = bindingWX;
    }

    public String getActualName() {
        return ActualName;
    }

    public void setActualName(String actualName) {
        ActualName = actualName;
    }
}
