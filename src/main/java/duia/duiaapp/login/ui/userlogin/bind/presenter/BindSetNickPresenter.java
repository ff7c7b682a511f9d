/*
 * Validates a nickname typed on the bind-phone screen and saves it for the view's user id through
 * BindSetNickModel. Local checks stop bad input before any request is made. The callbacks then
 * confirm the nickname to the view, pass a message from the server to failNick, or report an
 * error.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindSetNickModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;

import java.util.List;

/**
 * 绑定手机号--设置昵称
 */

public class BindSetNickPresenter {

    private BindView.IBindSetNick bsn;
    private BindSetNickModel bindSetNickModel;

    public BindSetNickPresenter(BindView.IBindSetNick bsn) {
        this.bsn = bsn;
        bindSetNickModel = new BindSetNickModel();
    }

    /**
     * 设置用户名
     */
    public void updateUserName() {

        // A nickname for which CommonUtils.checkPassWord returns true gets the format message.
        // Otherwise a nickname longer than 10 characters gets the length message. Only what
        // remains is sent.
        if (CommonUtils.checkPassWord(bsn.getInputNick())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
        } else if ( bsn.getInputNick().length()>10  && bsn.getInputNick().length()>0) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
        } else {
            // The model receives the user id, the nickname with "0" appended, and the nickname
            // itself.
            bindSetNickModel.updateUserName(bsn.getUserId(), bsn.getInputNick()+"0", bsn.getInputNick(), new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object data) {
                    handleUpdateNickSuccess((List<String>) data);
                }


                public void handleUpdateNickSuccess(List<String> entities) {
                    // The list from the server is not passed on. The view gets the nickname
                    // currently in its input.
                    bsn.updateUserName(bsn.getInputNick());
                }

                @Override
                public void onException(BaseModel templateInfo) {
                    bsn.onError();
                    // Only state -2 reaches failNick, with the response's resInfo text. Any other
                    // state just notifies the view and writes a log line, with no toast.
                    if(templateInfo.getState() == -2) {
                        bsn.failNick(templateInfo.getResInfo().toString());
                    }
                    Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:"+templateInfo.getStateInfo());
                }

                @Override
                public void onError(Throwable error) {
                    bsn.onError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:"+error.getMessage());
                }
            });
        }
    }
    /**
     * 销毁模型并释放视图引用
     */
    public void removeView() {
        if (bindSetNickModel != null) {
            bindSetNickModel.onDestroy();
        }
        bsn = null;
    }
}
