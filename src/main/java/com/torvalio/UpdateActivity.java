package com.torvalio;

// Shows the update notes; MainActivity downloads the new version when it closes with RESULT_OK (request 4)
public class UpdateActivity extends ConfirmActivity {

    public UpdateActivity() {
        super(R.layout.gengxin, R.id.gengxin_neirong, R.id.gengxin, R.id.quxiao);
    }
}
