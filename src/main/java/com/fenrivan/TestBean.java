/*
 * Bean whose single string field carries NotEmpty, NotNull, Pattern and Size constraints, used by
 * Main as sample input to the validator.
 */
package com.fenrivan;

import com.fenrivan.validator.annos.NotEmpty;
import com.fenrivan.validator.annos.NotNull;
import com.fenrivan.validator.annos.Pattern;
import com.fenrivan.validator.annos.Size;

public class TestBean {

    @NotEmpty(message = "不能为空")
    @NotNull(message = "不能为null")
    @Pattern(regex = "^\\d*$", message = "必须为全数字")
    @Size(max = 10, min = 2, message = "长度不符合要求")
    private String name = "asdas";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
