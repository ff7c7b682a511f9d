/*
 * A mutable static, 0 until SsxApplication sets it; the guide tests reassign it for each case they
 * check.
 */
package duia.duiaapp.login.core.constants;

public class LoginConstants
{
    /**
     * Which app of the family is running; set by the Application from its settings.
     */
    public static int appType;
}
