package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * A third-party (personal) module of the home page; the same entry as AdminModuleBean.
 */
public class PersonalModuleBean extends AdminModuleBean {
}
