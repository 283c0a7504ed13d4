package com.talnera.fileuploadtest.data;

import zalroria.com.model.base.ResBase;

public class UploadResponse extends ResBase {
}
