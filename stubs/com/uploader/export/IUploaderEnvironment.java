// Stand-in for the ARUP uploader's IUploaderEnvironment (not served): which server environment an uploader uses.
package com.uploader.export;

public interface IUploaderEnvironment {
    int getEnvironment();

    int getInstanceType();
}
