/*
 * Loads the home list for the configured app type and restores which top-level entry was last
 * selected; the other methods pass repository streams through, one also saving a flag.
 * loadMainList chains two maps: the first rebuilds, optionally post-processes and caches the list,
 * and the second matches it against the main id, sku and subject id saved in PrefUtils. When a
 * saved choice is not found, a SubjectChangeEvent is posted and the first entry becomes the
 * default, so preferences change as a side effect of each emission.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import android.content.Context;

import com.evdanix.ssx.app_ssx.repository.MainRepository;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.MainListHelper;
import com.evdanix.ssx.lib_common.ssx.event.SubjectChangeEvent;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.utils.LogUtils;
import com.evdanix.ssx.lib_common.utils.MainListCache;
import com.evdanix.ssx.lib_common.utils.PrefUtils;
import com.evdanix.ssx.lib_common.utils.UserManager;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SSXMainVM extends BaseViewModel {
    MainRepository repository = new MainRepository();
    private static final String TAG = "SSXMainVM";

    public Observable<List<BigMainBean>> loadMainList(Context context)
    {
        return repository.getMainList(AppConfig.getInstance().getAppType())
            .map(new Function<List<BigMainBean>, List<BigMainBean>>() {
                @Override
                public List<BigMainBean> apply(List<BigMainBean> mainBeans) throws Exception
                {
                    LogUtils.log(new GsonBuilder().create()
                        .toJson(mainBeans));

                    // Only the rebuilt list, not the raw response logged above, is post-processed,
                    // cached in both MainListCache and PrefUtils, and passed on.
                    ArrayList<BigMainBean> list =
                        MainListHelper.buildMainList(context, mainBeans);
                    // The extra processing runs only when the app type equals 8; other types keep
                    // the built list unchanged.
                    if (AppConfig.getInstance().getAppType() == 8)
                    {
                        MainListHelper.processList(list);
                    }

                    //本地缓存主页数据
                    MainListCache.save(context, list);
                    PrefUtils.saveMainList(context, list);
                    return list;
                }
            })
            .map(new Function<List<BigMainBean>, List<BigMainBean>>() {
                @Override
                public List<BigMainBean> apply(List<BigMainBean> mainBeans) throws Exception
                {
                    boolean noSubject =
                        PrefUtils.getSku(context) == -1 && PrefUtils.getSubjectId(context)
                            .equals("-1");
                    //主页面是否已有选中项
                    boolean ifSelected = true;
                    if (!noSubject && PrefUtils.getMainId(context) != -1)
                    {
                        ifSelected = false;
                        // Only the first entry whose id equals the saved main id is examined; the
                        // outer break ends the search whether or not a subject matched.
                        for (int i = 0; i < mainBeans.size(); i++)
                        {
                            if (PrefUtils.getMainId(context) == mainBeans.get(i)
                                .getId())
                            {
                                if (PrefUtils.getSubjectId(context)
                                    .equals("-1"))
                                {//没有选中二级，默认选中一级
                                    mainBeans.get(i)
                                        .setSelected(true);
                                    ifSelected = true;
                                    break;
                                }
                                //上次选过这个一级目录下的二级目录
                                for (SubjectVo bean : mainBeans.get(i)
                                    .getSubjectRelation())
                                {
                                    // Example: saved main id 5 and subject "12" select entry 5
                                    // only if one of its subject relations has id "12"; otherwise
                                    // ifSelected stays false and the first entry is chosen
                                    // instead.
                                    if (bean.getSubjectId()
                                        .equals("" + PrefUtils.getSubjectId(context)))
                                    {
                                        mainBeans.get(i)
                                            .setSelected(true);
                                        ifSelected = true;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (!ifSelected)
                    {
                        // The event is posted before the defaults below are written, so it carries
                        // the subject read from preferences at that moment; with an empty list it
                        // is still posted but nothing is selected or saved.
                        EventBus.getDefault().post(new SubjectChangeEvent(
                            UserManager.getInstance().getUserId(context),
                            PrefUtils.getCurrentSubject(context)));
                        if (mainBeans.size() > 0)
                        {//默认选中第一个
                            // The first entry's sku and id overwrite the saved ones, while the
                            // saved subject id is left as it was.
                            PrefUtils.setSku(context, mainBeans.get(0)
                                .getSku());
                            PrefUtils.setMainId(context, mainBeans.get(0)
                                .getId());
                            mainBeans.get(0)
                                .setSelected(true);
                        }
                    }
                    return mainBeans;
                }
            });
    }

    /**
     * Returns the repository stream directly with no mapping or caching; fetchIntByIds does the
     * same for counts.
     */
    public Observable<String> fetchTextByIds(int skuId, int parentId)
    {
        return repository.getText(skuId, parentId);
    }

    public Observable<Boolean> refreshSelectedFlag(Context context)
    {
        return repository.getFlag(MainListHelper.getCurrentId(), AppConfig.getInstance().getAppType())
            .map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception
                {
                    // The current id is read again when the value arrives, and the flag is stored
                    // under it before being emitted unchanged.
                    PrefUtils.setFlag(context, MainListHelper.getCurrentId(), aBoolean);
                    return aBoolean;
                }
            });
    }

    public Observable<Integer> fetchIntByIds(int skuId, int parentId)
    {
        return repository.getCount(skuId, parentId);
    }
}
