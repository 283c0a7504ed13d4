package zalroria.com.model.upload.Tag;

import zalroria.com.model.base.ResBase;

public class ResAddTag extends ResBase {
}
