/*
 * Editor screen contract: show a saved work or react to a finished action.
 */
package com.zenviro.app.module.works.view2;

import com.zenviro.app.base.RefreshView;
import com.zenviro.app.data.bean.Works;

public interface WorksView extends RefreshView {

    void showWorks(Works works);

    void onActionDone();
}
