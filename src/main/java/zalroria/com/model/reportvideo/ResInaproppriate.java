package zalroria.com.model.reportvideo;

public class ResInaproppriate {
}
