package zalroria.com.model.upload.tag;

public class TagRes_Data {
}
