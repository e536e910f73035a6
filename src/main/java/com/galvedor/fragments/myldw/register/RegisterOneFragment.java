/*
 * First registration step. It collects four fields and refuses to continue until all are filled.
 * It then packs them into a NormalRegisterInpuDTO, hands that to a new RegisterTwoFragment and
 * swaps that fragment in. Nothing is sent to the server from this step.
 */
package com.galvedor.fragments.myldw.register;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvedor.R;
import com.galvedor.base.BaseFragment;
import com.galvedor.gateway.client.dto.NormalRegisterInpuDTO;

/**
 * 普通用户注册第一步：用户名、密码、联系人姓名和公司简称，交给第二步（手机验证码）一并提交。
 */
public class RegisterOneFragment extends BaseFragment {

    private EditText userId;
    private EditText password;
    private EditText userName;
    private EditText shortName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_one, container, false);
        userId = (EditText) rootView.findViewById(R.id.userId_ed);
        password = (EditText) rootView.findViewById(R.id.password_ed);
        userName = (EditText) rootView.findViewById(R.id.userName_ed);
        shortName = (EditText) rootView.findViewById(R.id.shortName_ed);
        rootView.findViewById(R.id.next_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        return rootView;
    }

    private void next() {
        // Stops at the first blank field, and a field of only spaces counts as blank. A single
        // message covers all four fields.
        if (isEmpty(userId) || isEmpty(password) || isEmpty(userName) || isEmpty(shortName)) {
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("请填写完整的注册信息")
                    .setPositiveButton("确定", null).show();
            return;
        }
        NormalRegisterInpuDTO dto = new NormalRegisterInpuDTO();
        dto.setUserId(userId.getText().toString().trim());
        // Only the password is stored untrimmed, as on the login page, so its leading and trailing
        // spaces are kept.
        dto.setPassword(password.getText().toString());
        dto.setUserName(userName.getText().toString().trim());
        dto.setShortName(shortName.getText().toString().trim());
        RegisterTwoFragment registerTwoFragment = new RegisterTwoFragment();
        // The DTO is attached before the fragment is shown, so it is already present when step two
        // starts.
        registerTwoFragment.setNormalRegisterInpuDTO(dto);
        mainActivity.changeToFragment(registerTwoFragment.setMain(mainActivity));
    }

    private boolean isEmpty(EditText editText) {
        // Trimming before the comparison makes whitespace-only input count as empty.
        return "".equals(editText.getText().toString().trim());
    }
}
